/*
 * Posts an on-demand batch request to the standard batch queue. It fills a batch info object with
 * the screen, batch, user and parameter list, adds the upper-cased "sysid" configuration value as
 * the project code, logs those values, and returns postBatch's result.
 */
package th.co.melneren.rvhd.shared.util;

import java.util.ArrayList;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

import th.co.melneren.standard.batch.queue.CSTD0080BatchInfoVO;
import th.co.melneren.standard.batch.queue.CSTD0080BatchQueueRequest;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.util.CSTD0068ConfigurationResolver;

public class CAA90013OndemandBatchUtil {

	private Logger log = LogManager.getLogger(this.getClass());
	
	/**
	 * Each call builds its own info object and queue request, so calls share no state. The screen
	 * id is stored as the request ID.
	 */
	public boolean OnDemandBatchCall(String screenId, String batchId,String userLogin,ArrayList alParameters ) throws CSTD0056CommonException, Exception{
		
		CSTD0080BatchInfoVO batch = new CSTD0080BatchInfoVO();
		CSTD0068ConfigurationResolver resolver = new CSTD0068ConfigurationResolver();
		
		batch.setRequestID(screenId); 
		batch.setBatchID(batchId);
		batch.setRequestBy(userLogin);
		
		batch.setParameters(alParameters);
		// If the sysid property resolves to null, toUpperCase throws here, before anything is
		// logged or posted.
		batch.setProjectCode(resolver.getProperty("sysid").toUpperCase());
		
		log.info(new StringBuffer(" Screen ID: ").append(screenId).toString());
		log.info(new StringBuffer(" Batch ID: ").append(batchId).toString());
		log.info(new StringBuffer(" User login: ").append(userLogin).toString());
		log.info(new StringBuffer(" User login: ").append(userLogin).toString());
		log.info(new StringBuffer(" Parameters: ").append(alParameters).toString());
		log.info(new StringBuffer(" sysid: ").append(resolver.getProperty("sysid").toUpperCase()).toString());
		
		CSTD0080BatchQueueRequest queue = new CSTD0080BatchQueueRequest() ;
		return queue.postBatch(batch);
		
	}
	
}
