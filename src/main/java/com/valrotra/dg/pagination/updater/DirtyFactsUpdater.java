/*
 * Single entry point that runs an update and returns its result.
 */
package com.valrotra.dg.pagination.updater;

import com.valrotra.dg.pagination.result.UpdaterResult;

public interface DirtyFactsUpdater {

	UpdaterResult update();

}
