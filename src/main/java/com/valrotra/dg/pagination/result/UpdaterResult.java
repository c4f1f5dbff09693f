/*
 * Exposes the file that an update run wrote its output to.
 */
package com.valrotra.dg.pagination.result;

import java.io.File;

public interface UpdaterResult {

	File getResult();

}
