package th.co.melneren.standard.web.base.bo;

import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.web.base.dao.CSTD9999BaseDAO;

/**
 * This is a BO class which represents the functionality of
 * the CSTD9999BaseBO. It uses CSTD9999BaseDAO as the helper class
 * for executing the DAO methods.
 */
public class CSTD9999BaseBO {
	
	private CSTD9999BaseDAO _basedao = null;

	/**
	 * Default Constructor which instantiates the DAO class.
	 */
	public CSTD9999BaseBO() {
		_basedao = new CSTD9999BaseDAO();
	}
	
	/**
	 * Gets the System date
	 * 
	 * @return String
	 * @throws CSTD0056CommonException
	 */
	public String getServerDate() throws CSTD0056CommonException { 
		return _basedao.getServerDate();
	}
	
	/**
	 * Returns the application ID
	 */
	public String getAppID() {
		return _basedao.getAppID();
	}
}
