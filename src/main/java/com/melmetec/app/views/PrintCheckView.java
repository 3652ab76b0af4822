/*
 * Shows the progress of printing a check as one of four states and passes the user's button
 * choices on to a listener. init inflates the layout, binds its child views and shows the loading
 * state. Callers then move the view between states with updatePrinterStageStatus and fill in the
 * description and the optional error instruction. Clicks on repeat, continue printing and skip go
 * straight to the registered PrinterStageErrorClickListener. The fiscal mode flag only changes
 * which label the skip button gets in the error state.
 */
package com.melmetec.app.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrintCheckView extends LinearLayout {
    private static final Logger logger = LoggerFactory.getLogger(PrintCheckView.class);
    private static final String TAG = PrintCheckView.class.getName();

    /**
     * The flag is read only when the ERROR state is drawn. A change takes effect on the next
     * updatePrinterStageStatus(ERROR) call and does not alter a label already on screen.
     */
    public void setFiscalMode(boolean fiscalMode) {
        this.fiscalMode = fiscalMode;
    }

    /**
     * Receives the three button actions. The click handlers call it without a null check, so it
     * must be set before the user can tap any button.
     */
    public interface PrinterStageErrorClickListener {
        void onRepeatPrintClicked();
        void onContinuePrintingClicked();
        void onSkipPrintClicked();
    }

    public enum PrinterStatus {
        LOADING,
        PRINTING,
        ERROR,
        CANCELLING
    }

    @Bind(R.id.statusIcon)
    protected ImageView statusIcon;
    @Bind(R.id.instruction)
    protected TextView instruction;
    @Bind(R.id.progressBar)
    protected ProgressBar progressBar;
    @Bind(R.id.instructionStageContentInstruction)
    protected ImageView instructionStageContentInstruction;
    @Bind(R.id.buttonContainer)
    protected LinearLayout buttonContainer;
    @Bind(R.id.description)
    protected TextView description;
    @Bind(R.id.skip)
    protected Button skip;
    @Bind(R.id.printCheckErrorInstruction)
        protected TextView printCheckErrorInstruction;
        @Bind(R.id.repeat)
        protected Button repeat;

        /**
         * When true, the skip button reads as a cancel action in the error state. It defaults to
         * false.
         */
        private boolean fiscalMode;


        private PrinterStageErrorClickListener printerStageErrorClickListener;
    public PrintCheckView(Context context) {
        super(context);
        init();
    }

    public PrintCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflating with attachToRoot set to true makes the layout's views children of this view. That
     * has to happen before ButterKnife.bind can find them, and every field use below depends on
     * that binding.
     */
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.stepper_view_content, this, true);
        ButterKnife.bind(this);
        progressBar.setVisibility(GONE);
        instructionStageContentInstruction.setVisibility(GONE);
        updatePrinterStageStatus(PrinterStatus.LOADING);
    }

    @OnClick(R.id.repeat)
    protected void repeatClicked() {
        logger.info("repeatClicked");
        // Disabling repeat blocks a second retry request while one is in progress. Only a later
        // ERROR state enables the button again.
        repeat.setEnabled(false);
        printerStageErrorClickListener.onRepeatPrintClicked();
    }

    @OnClick(R.id.continuePrinting)
    protected void continuePrintingClicked() {
        logger.info("continuePrinting");
        printerStageErrorClickListener.onContinuePrintingClicked();
    }

    @OnClick(R.id.skip)
    protected void finishClicked() {
        logger.info("finishClicked");
        printerStageErrorClickListener.onSkipPrintClicked();
    }

    public void setPrinterStageErrorClickListener(PrinterStageErrorClickListener printerStageErrorClickListener) {
        this.printerStageErrorClickListener = printerStageErrorClickListener;
    }

    /**
     * First resets the shared state: icon and progress bar shown, description and buttons hidden,
     * repeat disabled. It then applies the look of the given status, so each call fully replaces
     * the previous state. For example, ERROR with fiscalMode true hides the progress bar, shows
     * the description and buttons, labels skip with the cancel string and enables repeat.
     */
    public void updatePrinterStageStatus(PrinterStatus status) {
        statusIcon.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        description.setVisibility(GONE);
        buttonContainer.setVisibility(GONE);
        repeat.setEnabled(false);
        switch (status) {
            case ERROR:
                statusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_stepper_view_content_error));
                statusIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_error));
                instruction.setText(getResources().getString(R.string.stepper_view_instruction_3_printer_error));
                progressBar.setVisibility(GONE);
                description.setVisibility(VISIBLE);
                buttonContainer.setVisibility(VISIBLE);
                repeat.setText(getContext().getString(R.string.stepper_view_instruction_3_printer_repeat_btn));
                skip.setText(getContext().getString(fiscalMode ? R.string.stepper_view_instruction_3_printer_cancel_btn : R.string.stepper_view_instruction_3_printer_skip_btn));
                repeat.setEnabled(true);
                break;
            case LOADING: {
                statusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_stepper_view_content_printer));
                // Clearing the background removes the error circle left over from an earlier ERROR
                // state.
                statusIcon.setBackground(null);
                instruction.setText(getResources().getString(R.string.stepper_view_instruction_3_prepare_printer));
                progressBar.setVisibility(VISIBLE);
                break;
            }
            case PRINTING:
                statusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_stepper_view_content_printer));
                statusIcon.setBackground(null);
                instruction.setText(getResources().getString(R.string.stepper_view_instruction_3_printer_printing));
                progressBar.setVisibility(VISIBLE);
                break;
            case CANCELLING:
                statusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_stepper_view_content_loading));
                statusIcon.setBackground(null);
                instruction.setText(getResources().getString(R.string.stepper_view_instruction_3_cancelling));
                progressBar.setVisibility(VISIBLE);
                break;

        }
    }

    public void setDescription(String data) {
        description.setText(data);
    }

    /**
     * Null and empty text both hide the error instruction line. Any other text is shown.
     */
    public void setPrintErrorInstruction(@Nullable String instruction) {
        if (instruction != null && !instruction.isEmpty()) {
            printCheckErrorInstruction.setText(instruction);
            printCheckErrorInstruction.setVisibility(VISIBLE);
        } else {
            printCheckErrorInstruction.setVisibility(GONE);
        }
    }
}
