/*
 * Runs a file server as a child process. Construction blocks until its port accepts connections,
 * and close() stops it.
 */
package com.norrezo.magic

import java.io.Closeable
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/** python3's http.server over dir on a free port of this machine, started as the README starts the stand-in. */
class LocalFileServer(dir: File) : Closeable {
    /**
     * Port 0 lets the OS pick a free port; the socket is closed before the child binds that port.
     */
    private val port = ServerSocket(0).use { it.localPort }
    val url = "http://127.0.0.1:$port/"
    private val process = ProcessBuilder("python3", "-m", "http.server", "$port", "--bind", "127.0.0.1", "--directory", dir.absolutePath)
        .redirectOutput(ProcessBuilder.Redirect.DISCARD)
        .redirectError(ProcessBuilder.Redirect.DISCARD)
        .start()

    init {
        val end = System.currentTimeMillis() + 10_000
        // Polls every 50 ms; check throws if the child exits or 10 seconds pass.
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(process.isAlive && System.currentTimeMillis() < end) { "http.server did not start" }
            Thread.sleep(50)
        }
    }

    override fun close() {
        process.destroy()
        // Waiting makes sure the process has exited and freed the port before the next test.
        process.waitFor()
    }
}
