/*
 * Gson reads one step's result into this holder: whether another step follows, the step number,
 * and its template fields, each through a plain getter and setter.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StepResult {
    /**
     * Boolean wrapper, so a missing need_next_step gives null, not false, and callers must check
     * for null before unboxing.
     */
    @SerializedName("need_next_step")
    @Expose
    private Boolean needNextStep;
    /**
     * Starts empty, so an absent template_fields key yields an empty list, while an explicit JSON
     * null replaces it with null.
     */
    @SerializedName("template_fields")
    @Expose
    private List<Field> templateFields = new ArrayList<Field>();

    /**
     * Primitive int, so a missing step_number reads as 0.
     */
    @SerializedName("step_number")
    @Expose
    private int stepNumber;

    /**
     *
     * @return
     * The needNextStep
     */
    public Boolean getNeedNextStep() {
        return needNextStep;
    }

    /**
     *
     * @param needNextStep
     * The need_next_step
     */
    public void setNeedNextStep(Boolean needNextStep) {
        this.needNextStep = needNextStep;
    }

    /**
     *
     * @return
     * The templateFields
     */
    public List<Field> getTemplateFields() {
        return templateFields;
    }

    /**
     *
     * @param templateFields
     * The template_fields
     */
    public void setTemplateFields(List<Field> templateFields) {
        this.templateFields = templateFields;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }
}
