/*
 * Finds class names present in more than one jar and returns a warning text naming each such class
 * and the jars that hold it.
 */
package cn.com.talrevex;

import cn.com.talrevex.utils.JarUtils;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.io.File;
import java.util.Collection;
import java.util.List;

public class CheckJars {

    private CheckJars() {

    }

    /**
     * Each warning opens after two CRLF breaks, and each jar path follows on its own tab-indented
     * line.
     */
    private static final String WARN_MSG = "\r\n\r\nWARN: 检测到class冲突: %s, 存在于如下多个jar中: ";
    private static final String JAR_MSG = "\r\n\t--:%s";

    public static String check(List<File> files) {
        //key: className
        //value: jarFileFullPath
        Multimap<String, String> multimap = ArrayListMultimap.create();
        for (File file : files) {
            List<String> classNames = JarUtils.getJarClasses(file.getAbsolutePath());
            for (String className : classNames) {
                // A jar that lists one class name twice adds its path twice, because
                // ArrayListMultimap keeps duplicate values.
                multimap.put(className, file.getAbsolutePath());
            }
        }
        StringBuilder msgBuilder = new StringBuilder();
        for (String className : multimap.keySet()) {
            Collection<String> jarPaths = multimap.get(className);
            // A single path is no conflict, so an empty file list or a set with no shared classes
            // returns an empty string.
            if (jarPaths.size() > 1) {
                msgBuilder.append(String.format(WARN_MSG, className));
                for (String jarPath : jarPaths) {
                    msgBuilder.append(String.format(JAR_MSG, jarPath));
                }
            }
        }
        return msgBuilder.toString();
    }
}
