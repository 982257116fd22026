/*
 * Spring Boot entry point whose component scan and configuration-properties scan both cover all of
 * com.cysabex, so beans such as FilesHelper in helper and InitDataSource in tm load with the
 * support package.
 */
package com.cysabex.support;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.ConfigurationPropertiesScan;

@SpringBootApplication(scanBasePackages = "com.cysabex")
@ConfigurationPropertiesScan("com.cysabex")
public class CysabexSupportApplication {

    public static void main(String[] args) {
        SpringApplication.run(CysabexSupportApplication.class, args);
    }
}
