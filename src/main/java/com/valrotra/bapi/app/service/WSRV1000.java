/*
 * Service contract producing a file from a WSRV1001 request.
 */
package com.valrotra.bapi.app.service;

import com.valrotra.bapi.app.model.WSRV1001;

import java.io.File;

public interface WSRV1000 {

	public File process(WSRV1001 ws)throws Exception;

}
