/*
 * Marker interface with no methods, implemented through AbstractResponse.
 */
package com.valrotra.bapi.app.model;

public interface Response {

}
