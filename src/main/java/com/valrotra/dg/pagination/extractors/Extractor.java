package com.valrotra.dg.pagination.extractors;

import com.valrotra.dg.pagination.result.ExtractorResult;

public interface Extractor {
	public ExtractorResult extract() throws Exception;
}
