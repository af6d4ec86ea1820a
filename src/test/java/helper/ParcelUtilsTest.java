/*
 * Checks that randomInRange(0, 1) returns both 0 and 1.
 */
package helper;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ParcelUtilsTest {

    /** Callers pass the last index as max: with two candidates both must be picked. */
    @Test
    public void randomInRangeIncludesBothEnds() {
        Set<Integer> seen = new HashSet<>();
        // If each end is drawn half the time, 200 draws miss one of them with a chance of 2 in
        // 2^200.
        for (int i = 0; i < 200; i++) {
            seen.add(ParcelUtils.randomInRange(0, 1));
        }
        assertEquals(Set.of(0, 1), seen);
    }
}
