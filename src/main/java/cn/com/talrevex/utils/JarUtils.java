/*
 * Lists the fully qualified names of every class file inside a jar, in entry order, turning read
 * failures into unchecked exceptions.
 */
package cn.com.talrevex.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JarUtils {

    private JarUtils() {

    }

    public static List<String> getJarClasses(String path) {
        List<String> classNames = new ArrayList<String>();
        try (JarFile jarFile = new JarFile(path)) {
            for (JarEntry entry : Collections.list(jarFile.entries())) {
                String name = entry.getName();
                if (name.endsWith(".class")) {
                    // Drops the six-character ".class" suffix and swaps slashes for dots, so
                    // "a/b/C$D.class" becomes "a.b.C$D"; inner classes keep their "$".
                    classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                }
            }
        } catch (IOException e) {
            // The unchecked exception keeps the original IOException as its cause.
            throw new IllegalArgumentException("Cannot read jar: " + path, e);
        }
        return classNames;
    }
}
