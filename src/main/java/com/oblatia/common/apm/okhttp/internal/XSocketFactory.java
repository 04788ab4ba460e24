package com.oblatia.common.apm.okhttp.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

/** Makes XSockets, which time their connect, in place of the delegate's plain sockets. */
public class XSocketFactory extends SocketFactory {
    public XSocketFactory(SocketFactory delegate) { }

    @Override
    public Socket createSocket() { return new XSocket(); }

    @Override
    public Socket createSocket(String host, int port) throws IOException { return connected(new InetSocketAddress(host, port)); }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket s = new XSocket();
        s.bind(new InetSocketAddress(localHost, localPort));
        s.connect(new InetSocketAddress(host, port));
        return s;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException { return connected(new InetSocketAddress(host, port)); }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket s = new XSocket();
        s.bind(new InetSocketAddress(localAddress, localPort));
        s.connect(new InetSocketAddress(address, port));
        return s;
    }

    private static Socket connected(InetSocketAddress address) throws IOException {
        Socket s = new XSocket();
        s.connect(address);
        return s;
    }
}
