/*
 * Each createSocket overload delegates to the wrapped factory and passes the new socket through
 * enableTls12 before returning it. Cipher suite lists come unchanged from the delegate.
 */
package pt.soldatro.global.core.expectations

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * SSLSocketFactory wrapper that enables only TLSv1.2 on the sockets it creates
 */
class Tls12SocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    companion object {
        /**
         * Assigning enabledProtocols replaces the whole list rather than adding to it, so this
         * single entry turns off every other protocol version.
         */
        private val TLS_PROTOCOLS = arrayOf("TLSv1.2")
    }


    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        return enableTls12(
            delegate.createSocket(s, host, port, autoClose)
        )
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return delegate.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return delegate.supportedCipherSuites
    }

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int): Socket {
        return enableTls12(delegate.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort))
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket {
        return enableTls12(delegate.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort))
    }

    private fun enableTls12(s: Socket): Socket {
        // Non-SSL sockets pass through unchanged, and a socket that doesn't support TLSv1.2 throws
        // IllegalArgumentException when the protocols are set.
        if (s is SSLSocket) {
            s.enabledProtocols = TLS_PROTOCOLS
        }
        return s
    }

}
