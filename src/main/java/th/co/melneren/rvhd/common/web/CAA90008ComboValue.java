/*
 * Holds a serializable value and label pair, built empty or from both. Two pairs are equal only
 * when both labels and both values match, and the hash code comes from the same two fields so
 * hashed collections agree with equals.
 */
package th.co.melneren.rvhd.common.web;

import java.io.Serializable;

/**
 * Filename : CAA90008ComboValue
 *
 */
public class CAA90008ComboValue implements Serializable{
    private String stValue;
    private String stLabel;

    public CAA90008ComboValue(){

    }

    /**
     * Arguments come value first, then label, though the body assigns the fields in the other
     * order.
     */
    public CAA90008ComboValue(String stValue, String stLabel){
        this.stLabel = stLabel;
        this.stValue = stValue;
    }

    public String getStLabel() {
        return stLabel;
    }

    public void setStLabel(String string) {
        stLabel = string;
    }

    public String getStValue() {
        return stValue;
    }

    public void setStValue(String string) {
        stValue = string;
    }

    public boolean equals(Object obj){

        // The instanceof test also yields false for a null argument, so null never reaches the
        // field comparison.
        if(!(obj instanceof CAA90008ComboValue)){
            return false;
        }

        CAA90008ComboValue cv = (CAA90008ComboValue)obj;

        if(cv.stLabel.equals(this.stLabel)
            && cv.stValue.equals(this.stValue))
        {
                return true;
        }       
        return false;
    }    

    /**
     * Built from the value and the label, as equals compares them.
     */
    public int hashCode(){
        return java.util.Objects.hash(stValue, stLabel);
    }
}
