/*
 * Empty abstract base that joins the Response marker interface and adds no state.
 */
package com.valrotra.bapi.app.model;

public abstract class AbstractResponse implements Response{

}
