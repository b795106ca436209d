/*
 * Checks that CheckJars.check reports a class found in more than one jar, with every jar's path,
 * both by calling it directly and by running a Gradle build that applies the checkjars plugin.
 * twoJars writes two jars into the shared temp dir that share x/Shared.class and res.txt but each
 * hold one class of their own.
 */
package cn.com.talrevex

import com.google.common.collect.Multimap

import java.util.jar.JarEntry
import java.util.jar.JarOutputStream

class CheckJarsTest extends GroovyTestCase {

    File dir = File.createTempDir()

    List<File> twoJars() {
        ['A', 'B'].collect { name ->
            File file = new File(dir, name + '.jar')
            // withStream closes the jar, so it is complete before check reads it; entries are
            // empty because only names matter.
            new JarOutputStream(new FileOutputStream(file)).withStream { out ->
                ['x/Shared.class', "x/${name}.class", 'res.txt'].each {
                    out.putNextEntry(new JarEntry(it))
                    out.closeEntry()
                }
            }
            file
        }
    }

    void assertConflict(String output, List<File> jars) {
        assert output.contains('x.Shared') && jars.every { output.contains(it.absolutePath) }
    }

    void testCheck() {
        List<File> jars = twoJars()
        String result = CheckJars.check(jars)
        assertConflict(result, jars)
        // Neither the unique classes nor the duplicated non-class res.txt are reported.
        assert !result.contains('x.A') && !result.contains('x.B') && !result.contains('res.txt')
        // One jar has no duplicates, so the report is empty.
        assert CheckJars.check(jars.take(1)) == ''
        // A plain text file makes check throw a message naming that file.
        assert shouldFail { CheckJars.check([new File(dir, 'c.txt') << 'x']) }.contains('c.txt')
    }

    void testPlugin() {
        List<File> jars = twoJars()
        // Puts the locations of CheckJars and Guava's Multimap on the buildscript classpath, so
        // the child Gradle build can load the plugin and its dependency.
        String classpath = [CheckJars, Multimap].collect { "'${it.protectionDomain.codeSource.location.path}'" }.join(',')
        new File(dir, 'build.gradle').text = """buildscript { dependencies { classpath files($classpath) } }
apply plugin: 'java'
apply plugin: 'checkjars'
dependencies { compile files(${jars.collect { "'$it.absolutePath'" }.join(',')}) }"""
        // -q quiets Gradle's own logging, leaving mostly the task's report in the captured output.
        assertConflict(['gradle', '--no-daemon', '-q', '-p', dir.path, 'checkjars'].execute().text, jars)
    }
}
