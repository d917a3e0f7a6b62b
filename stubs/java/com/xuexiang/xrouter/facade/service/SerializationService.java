// Stand-in for the XRouter library (no registry here serves it): the service that injectors ask
// for to read object arguments; this app routes only ints and provides none.
package com.xuexiang.xrouter.facade.service;

public interface SerializationService {
}
