package th.co.melneren.rvhd.common.web;

import java.util.ArrayList;

import th.co.melneren.standard.exception.CSTD0056CommonException;

/**
 * IAA90006MasterBO  Synopsis
 *   
 * Interface define mandartoy function
 */
public interface IAA90006MasterBO{
	/**
	 * Mehod getRecordsPerPage Synopsis
	 * 
	 * function necessary via business logic.
	 * 
	 * @param arguments Any type of Object for any function.
	 * @exception CSTD0056CommonException
	 */
	public ArrayList getRecordsPerPage(Object arguments[]) throws CSTD0056CommonException;
	
	/**
	 * Method insertFunction Synopsis
	 * 
	 * @param arguments Any type of Object for any function.
	 * @exception CSTD0056CommonException
	 */	
	public void insertFunction(Object arguments[]) throws CSTD0056CommonException;
	
	/**
	 * Method updateFunction Synopsis
	 * 
	 * @param arguments Any type of Object for any function.
	 * @exception CSTD0056CommonException
	 */	
	public void updateFunction(Object arguments[]) throws CSTD0056CommonException;
	
	/**
	 * Method deleteFunction Synopsis
	 * 
	 * @param arguments Any type of Object for any function.
	 * @exception CSTD0056CommonException
	 */	
	public void deleteFunction(Object arguments[]) throws CSTD0056CommonException;

}
