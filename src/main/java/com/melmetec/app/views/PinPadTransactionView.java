/*
 * A three-step progress view for a card payment, with instruction, transaction and printer steps,
 * built on PrintCheckView's status content. currentStage holds the active step as 1, 2 or 3.
 * Requests to move forward only start an animation on the content container; the indicator states
 * and currentStage change only when the helper calls moveToNextAnimationEnd or
 * moveToPreviousAnimationEnd. shouldShowTransactionStageError carries the chosen outcome from the
 * request to that callback. The repeat and skip buttons go to an external listener in the
 * transaction step and to PrintCheckView's handlers in the printer step.
 */
package com.melmetec.app.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PinPadTransactionView extends PrintCheckView implements
    PinPadTransactionAnimationHelper.PidPadResultAnimationListener {

  /**
   * Stage numbers are ordered, and moveToNextStage depends on this with its range check from 1 to
   * 2.
   */
  public static final int INSTRUCTION_STAGE = 1;
  public static final int TRANSACTION_STAGE = 2;
  public static final int PRINTER_STAGE = 3;

  private static final String TAG = PinPadTransactionView.class.getName();
  private final Logger log = LoggerFactory.getLogger(getClass());

  @Bind(R.id.instructionStageTextNumber)
  protected TextView instructionStageIndicatorTextNumber;
  @Bind(R.id.transactionStageTextNumber)
  protected TextView transactionStageIndicatorTextNumber;
  @Bind(R.id.printerStageTextNumber)
  protected TextView printerStageIndicatorTextNumber;
  @Bind(R.id.instructionStageIcon)
  protected ImageView instructionStageIndicatorIcon;
  @Bind(R.id.transactionStageIcon)
  protected ImageView transactionStageIndicatorIcon;
  @Bind(R.id.printerStageIcon)
  protected ImageView printerStageIndicatorIcon;
  @Bind(R.id.instructionStageText)
  protected TextView instructionStageIndicatorText;
  @Bind(R.id.transactionStageText)
  protected TextView transactionStageIndicatorText;
  @Bind(R.id.printerStageText)
  protected TextView printerStageIndicatorText;
  @Bind(R.id.content_container)
  protected View contentContainer;

  /**
   * The helper is created in init with this view as its listener, so its animation-end callbacks
   * drive every stage change.
   */
  private PinPadTransactionAnimationHelper animationHelper;
  private int currentStage;
  /**
   * Set by moveToTransactionStage, then read and cleared in moveToNextAnimationEnd.
   */
  private boolean shouldShowTransactionStageError = false;

  public PinPadTransactionView(Context context) {
    super(context);
  }

  public PinPadTransactionView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void init() {
    // Inflation and binding must come before any of the bound views below are used.
    LayoutInflater.from(getContext()).inflate(R.layout.stepper_view, this, true);
    ButterKnife.bind(this);

    animationHelper = new PinPadTransactionAnimationHelper(getContext(), this);

    // Each step starts by showing its number with the icon hidden; setStageEnabled below then sets
    // each number's final background.
    instructionStageIndicatorIcon.setVisibility(GONE);
    transactionStageIndicatorIcon.setVisibility(GONE);
    printerStageIndicatorIcon.setVisibility(GONE);

    instructionStageIndicatorTextNumber.setVisibility(VISIBLE);
    transactionStageIndicatorTextNumber.setVisibility(VISIBLE);
    printerStageIndicatorTextNumber.setVisibility(VISIBLE);

    instructionStageIndicatorIcon.setBackground(
        ContextCompat.getDrawable(getContext(), R.drawable.bg_circular_enabled));
    transactionStageIndicatorIcon.setBackground(
        ContextCompat.getDrawable(getContext(), R.drawable.bg_circular_enabled));
    printerStageIndicatorIcon.setBackground(
        ContextCompat.getDrawable(getContext(), R.drawable.bg_circular_enabled));

    instructionStageIndicatorTextNumber.setBackground(
        ContextCompat.getDrawable(getContext(), R.drawable.bg_circular_disabled));
    transactionStageIndicatorTextNumber.setBackground(
        ContextCompat.getDrawable(getContext(), R.drawable.bg_circular_disabled));
    printerStageIndicatorTextNumber.setBackground(
        ContextCompat.getDrawable(getContext(), R.drawable.bg_circular_disabled));

    progressBar.setVisibility(GONE);

    // The initial state is step 1 selected and the other steps disabled, with the instruction
    // content shown.
    setStageEnabled(States.SELECTED, INSTRUCTION_STAGE);
    setStageEnabled(States.DISABLED, TRANSACTION_STAGE);
    setStageEnabled(States.DISABLED, PRINTER_STAGE);
    setCurrentStage(INSTRUCTION_STAGE);
    showInstructionStageContent();
  }

  /**
   * Maps a stage number to its three indicator views; any other number is ignored.
   */
  private void setStageEnabled(States states, int stageNumber) {
    switch (stageNumber) {
      case INSTRUCTION_STAGE:
        setState(
            states,
            instructionStageIndicatorIcon,
            instructionStageIndicatorTextNumber,
            instructionStageIndicatorText
        );
        break;
      case TRANSACTION_STAGE:
        setState(
            states,
            transactionStageIndicatorIcon,
            transactionStageIndicatorTextNumber,
            transactionStageIndicatorText
        );
        break;
      case PRINTER_STAGE:
        setState(
            states,
            printerStageIndicatorIcon,
            printerStageIndicatorTextNumber,
            printerStageIndicatorText
        );
        break;
      default:
        break;
    }
  }

  /**
   * Each call first resets the step to show its number and hide its icon. ENABLED and SELECTED
   * share the enabled circle but use different text styles. Only FINISHED, which has no case of
   * its own, reaches default; it keeps the enabled styling and swaps the number for the icon.
   */
  private void setState(States states, ImageView icon, TextView textNumber, TextView text) {
    icon.setVisibility(GONE);
    textNumber.setVisibility(VISIBLE);

    switch (states) {
      case ENABLED:
        text.setTextAppearance(getContext(), R.style.StepperIndicatorTextEnabledTheme);
        textNumber.setBackground(
            ContextCompat.getDrawable(getContext(), R.drawable.bg_circular_enabled));
        break;
      case DISABLED:
        text.setTextAppearance(getContext(), R.style.StepperIndicatorTextDisabledTheme);
        textNumber.setBackground(
            ContextCompat.getDrawable(getContext(), R.drawable.bg_circular_disabled));
        break;
      case SELECTED:
        text.setTextAppearance(getContext(), R.style.StepperIndicatorTextSelectedTheme);
        textNumber.setBackground(
            ContextCompat.getDrawable(getContext(), R.drawable.bg_circular_enabled));
        break;
      default:
        text.setTextAppearance(getContext(), R.style.StepperIndicatorTextEnabledTheme);
        textNumber.setBackground(
            ContextCompat.getDrawable(getContext(), R.drawable.bg_circular_enabled));
        textNumber.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
        break;
    }
  }

  /**
   * Acts only in steps 2 and 3; in step 1 a click only logs. In step 2 the click goes to the
   * listener, so the listener must be set before the button can be pressed there.
   */
  @Override
  @OnClick(R.id.repeat)
  protected void repeatClicked() {
    log.info("repeatClicked");
    if (currentStage == TRANSACTION_STAGE) {
      transactionStageErrorClickListener.onRepeatTransactionClicked();
    } else if (currentStage == PRINTER_STAGE) {
      super.repeatClicked();
    }
  }

  /**
   * Follows the same routing as repeatClicked: the listener in step 2, the parent handler in step
   * 3, nothing in step 1.
   */
  @Override
  @OnClick(R.id.skip)
  protected void finishClicked() {
    log.info("finishClicked");
    if (currentStage == TRANSACTION_STAGE) {
      transactionStageErrorClickListener.onFinishTransactionClicked();
    } else if (currentStage == PRINTER_STAGE) {
      super.finishClicked();
    }
  }

  /**
   * Receives repeat and finish clicks while the transaction step is active.
   */
  private TransactionStageErrorClickListener transactionStageErrorClickListener;

  public void setTransactionStageErrorClickListener(
      TransactionStageErrorClickListener transactionStageErrorClickListener) {
    this.transactionStageErrorClickListener = transactionStageErrorClickListener;
  }

  public interface TransactionStageErrorClickListener {

    void onRepeatTransactionClicked();

    void onFinishTransactionClicked();
  }


  /**
   * Only acts from step 1 or 2. Both branches start the same forward animation, and the step
   * change happens in moveToNextAnimationEnd. For example, in step 3 the check 3 > 2 only logs.
   */
  public void moveToNextStage() {
    if (currentStage < INSTRUCTION_STAGE || currentStage > TRANSACTION_STAGE) {
      log.debug("{} {}", TAG, "invalid stage number or already on final Stage");
    } else {
      if (currentStage == INSTRUCTION_STAGE) {
        //do first animation
        animationHelper.moveToNextAnimation(contentContainer);
      } else if (currentStage == TRANSACTION_STAGE) {
        //do second animation
        animationHelper.moveToNextAnimation(contentContainer);
      }
    }
  }

  /**
   * Leaves step 1 and lands in the transaction step showing the error state.
   */
  public void transactionError() {
    moveToTransactionStage(true);
  }

  public void transactionSuccess() {
    moveToTransactionStage(false);
  }

  /**
   * Only allowed from step 1. The outcome is stored before the animation starts because the
   * callback applies it only when the animation ends.
   */
  private void moveToTransactionStage(Boolean transactionStageError) {
    if (currentStage != INSTRUCTION_STAGE) {
      log.debug("{} {}", TAG, "invalid stage number");
    } else {
      shouldShowTransactionStageError = transactionStageError;
      //do first animation
      animationHelper.moveToNextAnimation(contentContainer);
    }
  }

  /**
   * The error flag is checked before currentStage and cleared at once, so it affects only one
   * transition. Both of the first two branches move from step 1 to step 2; with the error flag
   * set, the transaction content shows ERROR, otherwise it shows LOADING. From step 2 the callback
   * finishes steps 1 and 2, selects the printer step and starts its loading state.
   */
  @Override
  public void moveToNextAnimationEnd() {
    if (shouldShowTransactionStageError) {
      shouldShowTransactionStageError = false;
      /*
       *  all the stage(s) preceding the current stage are FINISHED
       */
      setStageEnabled(States.FINISHED, INSTRUCTION_STAGE);

      /*
       *  set the new stage to SELECTED.
       */
      setStageEnabled(States.SELECTED, TRANSACTION_STAGE);

      /*
       * and subsequent stage(s) are DISABLED.
       */
      setStageEnabled(States.DISABLED, PRINTER_STAGE);

      ////////update internal state
      setCurrentStage(TRANSACTION_STAGE);

      instructionStageContentInstruction.setVisibility(GONE);
      // currentStage is already 2 here, so updateTransactionStageStatus skips its step-1 branch
      // and renders the status.
      updateTransactionStageStatus(PaymentStatus.ERROR);
    } else if (currentStage == INSTRUCTION_STAGE) {
      /*
       *  all the stage(s) preceding the current stage are FINISHED
       */
      setStageEnabled(States.FINISHED, INSTRUCTION_STAGE);

      /*
       *  set the new stage to SELECTED.
       */
      setStageEnabled(States.SELECTED, TRANSACTION_STAGE);

      /*
       * and subsequent stage(s) are DISABLED.
       */
      setStageEnabled(States.DISABLED, PRINTER_STAGE);

      ////////update internal state
      setCurrentStage(TRANSACTION_STAGE);

      instructionStageContentInstruction.setVisibility(GONE);
      updateTransactionStageStatus(PaymentStatus.LOADING);
    } else if (currentStage == TRANSACTION_STAGE) {
      /*
       *  all the stage(s) preceding the current stage are FINISHED
       */
      setStageEnabled(States.FINISHED, INSTRUCTION_STAGE);
      setStageEnabled(States.FINISHED, TRANSACTION_STAGE);

      /*
       *  set the new stage to SELECTED.
       */
      setStageEnabled(States.SELECTED, PRINTER_STAGE);

      ////////update internal state
      setCurrentStage(PRINTER_STAGE);

      // This passes the stage check in the override below because currentStage was just set to 3.
      updatePrinterStageStatus(PrinterStatus.LOADING);
    }
  }

  /**
   * Moving back from step 3 leaves the transaction content as it is; moving back from step 2 also
   * restores the instruction content.
   */
  @Override
  public void moveToPreviousAnimationEnd() {
    if (currentStage == PRINTER_STAGE) {
      //go back
      setStageEnabled(States.FINISHED, INSTRUCTION_STAGE);
      setStageEnabled(States.SELECTED, TRANSACTION_STAGE);
      setStageEnabled(States.DISABLED, PRINTER_STAGE);

      setCurrentStage(TRANSACTION_STAGE);

    } else if (currentStage == TRANSACTION_STAGE) {
      //go back
      setStageEnabled(States.SELECTED, INSTRUCTION_STAGE);
      setStageEnabled(States.DISABLED, TRANSACTION_STAGE);
      setStageEnabled(States.DISABLED, PRINTER_STAGE);

      setCurrentStage(INSTRUCTION_STAGE);

      showInstructionStageContent();
    }
  }

  /**
   * From step 1 this first starts the success transition, but currentStage becomes 2 only once
   * moveToNextAnimationEnd has run. So the status passed in is rendered only if that callback has
   * already run by the next check.
   */
  public void updateTransactionStageStatus(PaymentStatus paymentStatus) {
    if (currentStage == INSTRUCTION_STAGE) {
      transactionSuccess();
    }

    if (currentStage == TRANSACTION_STAGE) {
      // The status icon and progress bar are shown and the description hidden by default; each
      // case then adjusts them. Only ERROR shows the description and the button container.
      statusIcon.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.VISIBLE);
      description.setVisibility(View.GONE);

      switch (paymentStatus) {
        case ERROR:
          statusIcon.setImageDrawable(
              ContextCompat.getDrawable(getContext(), R.drawable.ic_stepper_view_content_error));
          statusIcon.setBackground(
              ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_error));
          instruction.setText(
              getResources().getString(R.string.stepper_view_instruction_2_error));
          progressBar.setVisibility(View.GONE);
          description.setVisibility(View.VISIBLE);
          buttonContainer.setVisibility(View.VISIBLE);
          break;
        case SUCCESS:
          statusIcon.setImageDrawable(ContextCompat
              .getDrawable(getContext(), R.drawable.ic_stepper_view_content_success));
          statusIcon.setBackground(
              ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_success));
          instruction.setText(
              getResources().getString(R.string.stepper_view_instruction_2_success));
          progressBar.setVisibility(View.GONE);
          break;
        case LOADING:
          statusIcon.setImageDrawable(
              ContextCompat.getDrawable(getContext(), R.drawable.ic_stepper_view_content_loading));
          // The loading icon is shown without a circle background.
          statusIcon.setBackground(null);
          instruction.setText(
              getResources().getString(R.string.stepper_view_instruction_2_loading));
          progressBar.setVisibility(View.VISIBLE);
          break;
      }
    }
  }

  /**
   * Printer status updates are dropped unless the printer step is active.
   */
  @Override
  public void updatePrinterStageStatus(PrinterStatus printerStatus) {
    if (currentStage == PRINTER_STAGE) {
      super.updatePrinterStageStatus(printerStatus);
    }
  }


  /**
   * Resets the shared content area to the instruction step, hiding the status, description,
   * buttons and progress.
   */
  private void showInstructionStageContent() {
    instructionStageContentInstruction.setVisibility(View.VISIBLE);
    instruction.setText(getResources().getString(R.string.stepper_view_instruction_1));
    statusIcon.setVisibility(View.GONE);
    description.setVisibility(View.GONE);
    buttonContainer.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);
  }

  public int getCurrentStage() {
    return currentStage;
  }

  public void setCurrentStage(int currentStage) {
    this.currentStage = currentStage;
  }


  /**
   * FINISHED has no case in setState and is handled by its default branch.
   */
  private enum States {
    ENABLED,
    DISABLED,
    SELECTED,
    FINISHED,
  }

  public enum PaymentStatus {
    LOADING,
    SUCCESS,
    ERROR
  }

}
