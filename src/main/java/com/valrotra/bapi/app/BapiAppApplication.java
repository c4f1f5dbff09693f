/*
 * Starts the Spring Boot application and registers a single RestTemplate bean, so components can
 * have it injected for outgoing HTTP calls.
 */
package com.valrotra.bapi.app;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.web.client.RestTemplate;

@SpringBootApplication
public class BapiAppApplication {

	public static void main(String[] args) {
		SpringApplication.run(BapiAppApplication.class, args);

	}

	@Bean
	public RestTemplate getRestTemplate() {
		return new RestTemplate();
	}

}
