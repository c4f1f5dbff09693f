/*
 * Plain PredicateFactModel that Gson fills from JSON members named like its properties. Every
 * property starts as an empty string, because the extractors treat an empty property as no
 * criterion and call isEmpty on each one.
 */
package com.valrotra.dg.pagination.models;

/**
 * Gson builds this through the implicit no-arg constructor, so the field initializers run and any
 * member missing from the JSON keeps its empty string. The JSON member names must match the field
 * names, because Gson reads and writes the fields, not the accessors.
 */
public class PredicateFactModelImpl implements PredicateFactModel {

	private String contextRef = "";
	private String unitRef = "";
	private String id = "";
	private String value = "";
	private String concept = "";
	private String conceptLabel = "";
	private String periodStart = "";
	private String periodEnd = "";
	private String decimals = "";
	private String unit = "";
	private String entity = "";

	public String getContextRef() {
		return contextRef;
	}

	/**
	 * Each setter stores what it is given, null included. A null would make the extractors'
	 * isEmpty calls fail, so callers pass an empty string to mean no criterion.
	 */
	public void setContextRef(final String contextRef) {
		this.contextRef = contextRef;
	}

	public String getUnitRef() {
		return unitRef;
	}

	public void setUnitRef(final String unitRef) {
		this.unitRef = unitRef;
	}

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	public String getConcept() {
		return concept;
	}

	public void setConcept(final String concept) {
		this.concept = concept;
	}

	public String getConceptLabel() {
		return conceptLabel;
	}

	public void setConceptLabel(final String conceptLabel) {
		this.conceptLabel = conceptLabel;
	}

	public String getPeriodStart() {
		return periodStart;
	}

	public void setPeriodStart(final String periodStart) {
		this.periodStart = periodStart;
	}

	public String getPeriodEnd() {
		return periodEnd;
	}

	public void setPeriodEnd(final String periodEnd) {
		this.periodEnd = periodEnd;
	}

	public String getDecimals() {
		return decimals;
	}

	public void setDecimals(final String decimals) {
		this.decimals = decimals;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(final String unit) {
		this.unit = unit;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(final String entity) {
		this.entity = entity;
	}

}
