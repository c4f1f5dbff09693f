package com.valrotra.bapi.app;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class HeartbeatControllerTest {

	@Autowired
	private MockMvc mvc;

	@Test
	void heartbeatAnswersIAmUp() throws Exception {
		mvc.perform(get("/heartbeat")).andExpect(content().string("I am up!"));
	}

}
