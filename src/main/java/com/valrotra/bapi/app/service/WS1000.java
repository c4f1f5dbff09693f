/*
 * Service contract for validating packages, converting JSON to XBRL and computing a delta. Each
 * operation takes a request bean and returns a file or a validation result.
 */
package com.valrotra.bapi.app.service;

import com.valrotra.bapi.app.model.OIMDelta;
import com.valrotra.bapi.app.model.OIMJ2X;
import com.valrotra.bapi.app.model.OIMJ2X2;
import com.valrotra.bapi.app.model.ValidationResponse;
import com.valrotra.bapi.app.model.WS1001;

import java.io.File;

public interface WS1000 {

	public ValidationResponse validate(WS1001 ws1001) throws Exception;
	
	public File transform(OIMJ2X oimJ2xRequest)throws Exception;
	
	public File transform(OIMJ2X2 oimJ2xRequest)throws Exception;
	
	public File deltaJson(OIMDelta oimDeltaRequest)throws Exception;
	
}
