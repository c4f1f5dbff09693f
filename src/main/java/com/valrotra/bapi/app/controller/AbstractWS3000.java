/*
 * Adds nothing to AbstractWS; WS3000Ctrl inherits the upload helpers through it.
 */
package com.valrotra.bapi.app.controller;

public class AbstractWS3000 extends AbstractWS {

}
