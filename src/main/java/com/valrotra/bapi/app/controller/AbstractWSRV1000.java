/*
 * Adds nothing to AbstractWS; WSRV1000Ctrl inherits the upload helpers through it.
 */
package com.valrotra.bapi.app.controller;

public class AbstractWSRV1000 extends AbstractWS{

}
