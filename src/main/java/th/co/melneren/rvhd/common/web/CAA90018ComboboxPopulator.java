package th.co.melneren.rvhd.common.web;

import java.util.ArrayList;
import java.util.Collection;

import th.co.melneren.rvhd.shared.util.CAA90007FormatUtil;
import th.co.melneren.standard.exception.CSTD0056CommonException;

/**
 * CAA90018ComboboxPopulator  Synopsis
 * 
 * create for populate value to combobox value and label.
 */
public class CAA90018ComboboxPopulator {
	
	/**
	 * Method getComboValues Synopsis
	 * used to wrap each item of combo{value, label} to CAA90008ComboValue object
	 * and return in the Collection.
	 * 
	 * @param resultList Result from query Object[] {value, label}
	 * @return Collection that contain {value,label} of combo
	 */	
	public static Collection getComboValues(ArrayList resultList){		
		// resultList must not be null. Each element is an Object[] with the value at index 0 and
		// the label at index 1, and both are read through fReadObject.
		ArrayList comboList = new ArrayList();
		Object objFields[] = null;
		CAA90008ComboValue cbValue = null;
		for (int i=0; i < resultList.size(); i++) {
			objFields = (Object[])resultList.get(i);
			cbValue = new CAA90008ComboValue();
			cbValue.setStValue(CAA90007FormatUtil.fReadObject(objFields[0]));
			cbValue.setStLabel(CAA90007FormatUtil.fReadObject(objFields[1]));
			comboList.add(cbValue);
		}
		return comboList;
	}
	
	/**
	 * Method getComboValues Synopsis
	 * used to wrap each item of combo{value, label} to CAA90008ComboValue object
	 * and return in the Collection.
	 *
	 * @param obFixedVal Result from static string[] {value}
	 * @return Collection that contain {value,label} of combo
	 * @exception CSTD0056CommonException
	 */
	public static Collection getComboValues(Object[] obFixedVal) throws CSTD0056CommonException {		
		ArrayList comboList = new ArrayList();
		Object objFields[] = null;
		CAA90008ComboValue cbValue = null;
		
		// A null array gives an empty collection, and null entries are skipped. Each entry serves
		// as both value and label, so {"A","B"} yields A/A and B/B.
		if(obFixedVal != null){
			for (int i=0; i < obFixedVal.length; i++) {
				if(obFixedVal[i]!= null){ 
					cbValue = new CAA90008ComboValue();
					cbValue.setStValue(CAA90007FormatUtil.fReadObject(obFixedVal[i]));
					cbValue.setStLabel(CAA90007FormatUtil.fReadObject(obFixedVal[i]));
					comboList.add(cbValue);
				}
			}
			return comboList;
		}else{
			return comboList;
		}	
	}	
	/**
	 * Method getComboValues Synopsis
	 * used to wrap each item of combo{value, label} to CAA90008ComboValue object
	 * and return in the Collection.
	 * 
	 * @param obFixedVal Result from static string[][] {value,label}
	 * @return Collection that contain {value,label} of combo
	 * @exception CSTD0056CommonException
	 */
	public static Collection getComboValues(Object[][] obFixedVal) throws CSTD0056CommonException {
		
		// convert 2-dim array to arraylist;
		ArrayList val = generateArrayList(obFixedVal);
		ArrayList comboList = new ArrayList();
		Object objFields[] = null;
		CAA90008ComboValue cbValue = null;
		
		if(val != null){
			for (int i=0; i < val.size(); i++) {
				objFields = (Object[])val.get(i);
				// Each inner array needs at least two elements. Pairs with a null value or label
				// are skipped, so {{"1","One"},{"2",null}} yields only 1/One.
				if(objFields[0]!= null && objFields[1] != null){
					cbValue = new CAA90008ComboValue();
					cbValue.setStValue(CAA90007FormatUtil.fReadObject(objFields[0]));
					cbValue.setStLabel(CAA90007FormatUtil.fReadObject(objFields[1]));
					comboList.add(cbValue);
				}
			}
			return comboList;
		}else{
			return comboList;
		}	
  	}
  	
  	/**
  	 * obFixedVal must not be null because its length is read. Only the outer array is copied into
  	 * the list; the inner arrays are added as they are.
  	 */
  	private static ArrayList generateArrayList(Object[][] obFixedVal){
	    ArrayList al = new ArrayList();
	    for(int i=0 ; i<obFixedVal.length ; i++){
	       al.add(obFixedVal[i]);
	    }
	    return al;	  		
  	}
}
