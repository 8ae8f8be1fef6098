package app.measurement.task;

import config.LongFlagSource;

public final class LongValueProvider implements ValueSupplier {

  public static final LongValueProvider INSTANCE = new LongValueProvider();

  @Override
  public final Object get() {
    // Touches the flag holder so its class is initialized before the value is read.
    ConfigFlag<Long> flag = ConfigFlags.longFlag;
    return LongFlagSource.INSTANCE.supplier.get().value();
  }

}
