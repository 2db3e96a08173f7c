/*
 * Gives code that takes an IUnitConfig the units that DistanceConverter and AngleConverter
 * currently report; instance is the shared object passed around, and it keeps no unit state of its
 * own.
 */
package cn.liuyanbing.surveyor;

import com.solravo.autounit.AngleConverter;
import com.solravo.autounit.AngleUnit;
import com.solravo.autounit.DistanceConverter;
import com.solravo.autounit.DistanceUnit;
import com.solravo.autounit.IUnitConfig;

/**
 * The app's display units, read from the app's settings on every call.
 */
public class AppConfig implements IUnitConfig {
    public static AppConfig instance = new AppConfig();

    @Override
    public DistanceUnit distanceUnit() {
        return DistanceConverter.currentUnit();
    }

    @Override
    public AngleUnit angleUnit() {
        return AngleConverter.currentUnit();
    }
}
