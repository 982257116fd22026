package com.cysabex.support;

import com.cysabex.core.common.util.SpringBeanUtil;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Import;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The running application (all-in-one) with the caller-side pieces of TestBeans, shared by the
 * tests that extend it.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Import(TestBeans.class)
public abstract class AppTest {

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    protected ApplicationContext context;

    /** Static bean look-ups follow the context started last; point them back at this one. */
    @BeforeEach
    void useThisContext() {
        new SpringBeanUtil().setApplicationContext(context);
    }
}
