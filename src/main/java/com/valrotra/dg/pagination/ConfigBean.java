/*
 * Holds an immutable page size and JSON file URI, built through the nested ConfigBuilder. The
 * builder's default page size is read from the dgPagination bundle, and the URI defaults to null.
 */
package com.valrotra.dg.pagination;

import java.net.URI;
import java.util.ResourceBundle;

public class ConfigBean {

	public static final ResourceBundle DG_PAGINATION_PROPS = ResourceBundle.getBundle("dgPagination");

	private final int pageSize;
	private final URI dgJsonFileURI;

	private ConfigBean(ConfigBuilder builder) {
		this.pageSize = builder.pageSize;
		this.dgJsonFileURI = builder.dgJsonFileURI;
	}

	public int getPageSize() {
		return pageSize;
	}

	public URI getDgJsonFileURI() {
		return dgJsonFileURI;
	}

	public static class ConfigBuilder {

		/**
		 * This is read each time a builder is created, so a non-numeric pageSize property throws
		 * NumberFormatException even if pageSize() is called afterwards.
		 */
		private int pageSize = Integer.valueOf(DG_PAGINATION_PROPS.getString("pageSize"));
		private URI dgJsonFileURI = null;

		public ConfigBuilder pageSize(int pageSize) {
			this.pageSize = pageSize;
			return this;
		}

		public ConfigBuilder dgJsonFileURI(URI dgJsonFileURI) {
			this.dgJsonFileURI = dgJsonFileURI;
			return this;
		}

		public ConfigBean build() {
			return new ConfigBean(this);
		}

	}

}
