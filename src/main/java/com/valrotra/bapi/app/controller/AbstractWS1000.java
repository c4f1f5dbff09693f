/*
 * Empty abstract base through which WS1000Ctrl inherits AbstractWS's upload helpers.
 */
package com.valrotra.bapi.app.controller;

public abstract class AbstractWS1000 extends AbstractWS{

}
