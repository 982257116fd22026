/*
 * Returns the subsystem identifiers listed under this class's fully qualified name in the
 * META-INF/spring.factories files that the given class loader can see.
 */
package com.cysabex.support.config;

import java.util.List;

import org.springframework.core.io.support.SpringFactoriesLoader;

/**
 * 随本系统加载的子系统：各 META-INF/spring.factories 中以本类名为键列出的子系统标识
 */
public class CysabexZxtxxLoader {

    public static List<String> loadZxtxx(ClassLoader classLoader) {
        // SpringFactoriesLoader only reads the names and creates no instances, so any string can
        // serve as an identifier.
        return SpringFactoriesLoader.loadFactoryNames(CysabexZxtxxLoader.class, classLoader);
    }
}
