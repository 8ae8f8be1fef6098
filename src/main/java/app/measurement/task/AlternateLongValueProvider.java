package app.measurement.task;

import config.AlternateLongFlagSource;

public final class AlternateLongValueProvider implements ValueSupplier {

  public static final AlternateLongValueProvider INSTANCE = new AlternateLongValueProvider();

  @Override
  public final Object get() {
    // Touches the flag holder so its class is initialized before the value is read.
    ConfigFlag<Long> flag = ConfigFlags.longFlag;
    return AlternateLongFlagSource.INSTANCE.supplier.get().value();
  }

}
