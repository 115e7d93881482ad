/*
 * Supplies the buffer to the graph by calling the module's buffer() on every get.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Buffer_Module_BufferFactory implements Factory<IBuffer> {
  private final Buffer.Module module;

  public Buffer_Module_BufferFactory(Buffer.Module module) {  
    // Checked only when assertions are enabled; otherwise a null module fails later, on get.
    assert module != null;
    this.module = module;
  }

  @Override
  public IBuffer get() {  
    // A null buffer throws NullPointerException here.
    return Preconditions.checkNotNull(
        module.buffer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBuffer> create(Buffer.Module module) {  
    return new Buffer_Module_BufferFactory(module);
  }
}
