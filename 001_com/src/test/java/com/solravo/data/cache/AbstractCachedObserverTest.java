/*
 * Drives an anonymous subclass with three values and records the flag that each call receives.
 */
package com.solravo.data.cache;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The coordinate-system container sets itself up on the first value only.
 */
public class AbstractCachedObserverTest {

    @Test
    public void onlyTheFirstValueIsAFirstChange() {
        List<String> seen = new ArrayList<>();
        AbstractCachedObserver<String> observer = new AbstractCachedObserver<String>() {
            @Override
            public void onChanged(boolean firstChange, String value) {
                seen.add(firstChange + ":" + value);
            }
        };
        observer.onChanged("a");
        observer.onChanged("b");
        // A repeat of the first value is still delivered, and it is still not a first change.
        observer.onChanged("a");
        assertEquals(List.of("true:a", "false:b", "false:a"), seen);
    }
}
