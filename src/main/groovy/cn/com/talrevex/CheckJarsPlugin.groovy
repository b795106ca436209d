/*
 * Registers a "checkjars" task that, when run, collects the compile configuration's files and
 * prints the result of CheckJars.check on them.
 */
package cn.com.talrevex

import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.Task

class CheckJarsPlugin implements Plugin<Project> {
    void apply(Project project) {

        Task task = project.task("checkjars")
        task.doLast{
            def files = []
            // Iterating the configuration resolves it, and doLast keeps that resolution for when
            // the task runs, not when the build is configured.
            project.configurations.compile.each {
                files.add(it)
            }
            println CheckJars.check(files)
        }
    }
}
