/*
 * Service contract that turns WS3001 or WS3002 requests into a result file.
 */
package com.valrotra.bapi.app.service;

import com.valrotra.bapi.app.model.WS3001;
import com.valrotra.bapi.app.model.WS3002;

import java.io.File;

public interface WS3000 {

	public File process(WS3001 ws3001) throws Exception;
	
	public File processJSON(WS3002 ws3002)throws Exception;
	
}
