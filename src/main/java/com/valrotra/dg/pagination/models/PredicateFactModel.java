/*
 * Describes a fact as a set of mutable string properties, each read and written through its own
 * getter and setter pair: context and unit references, an id, a value, the concept and its label,
 * period start and end, decimals, unit and entity.
 */
package com.valrotra.dg.pagination.models;

public interface PredicateFactModel {

	String getContextRef();

	void setContextRef(final String contextRef);

	String getUnitRef();

	void setUnitRef(final String unitRef);

	String getId();

	void setId(final String id);

	String getValue();

	void setValue(final String value);

	String getConcept();

	void setConcept(final String concept);

	String getConceptLabel();

	void setConceptLabel(final String conceptLabel);

	String getPeriodStart();

	void setPeriodStart(final String periodStart);

	String getPeriodEnd();

	void setPeriodEnd(final String periodEnd);

	String getDecimals();

	void setDecimals(final String decimals);

	String getUnit();

	void setUnit(final String unit);

	String getEntity();

	void setEntity(final String entity);

}
