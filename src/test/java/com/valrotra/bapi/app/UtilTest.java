/*
 * Checks that getConsoleArguments splits on spaces but keeps a double-quoted run as one token,
 * spaces and commas included, with the quotes removed.
 */
package com.valrotra.bapi.app;

import static org.assertj.core.api.Assertions.assertThat;

import com.valrotra.bapi.app.utils.Util;

import org.junit.jupiter.api.Test;

class UtilTest {

	@Test
	void quotedRunStaysOneToken() {
		assertThat(Util.getConsoleArguments("\"/t/a b.xml,/t/c.xml\" -v XBRL"))
				.containsExactly("/t/a b.xml,/t/c.xml", "-v", "XBRL");
	}

}
