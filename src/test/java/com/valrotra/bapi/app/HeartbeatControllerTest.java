/*
 * Checks that the heartbeat endpoint gives its fixed answer through the shared MockMvc, and that
 * the shutdown endpoint closes the application context it belongs to.
 */
package com.valrotra.bapi.app;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.valrotra.bapi.app.controller.HeartbeatController;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

class HeartbeatControllerTest extends ApiTest {

	@Test
	void heartbeatAnswersIAmUp() throws Exception {
		mvc.perform(get("/heartbeat")).andExpect(content().string("I am up!"));
	}

	/** On an application of its own, since the shutdown closes it. */
	@Test
	void shutdownClosesTheApplication() throws Exception {
		// NONE starts the context without a web server, so it opens no port next to the shared
		// test context.
		ConfigurableApplicationContext app = new SpringApplicationBuilder(BapiAppApplication.class)
				.web(WebApplicationType.NONE).run();

		// standaloneSetup serves only this new context's controller bean, so the request reaches
		// that context and not the shared one.
		MockMvcBuilders.standaloneSetup(app.getBean(HeartbeatController.class)).build().perform(get("/shutdown"));

		assertFalse(app.isActive());
	}

}
