package com.rendanix.games.mental.math.calculate.math;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class TmpStressTest {
    @Test
    public void stress() throws Exception {
        for (int it = 0; it < 40; it++) {
            for (Class<?> c : new Class<?>[]{MentalMathGamesTest.class, MentalMathRulesTest.class}) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getAnnotation(Test.class) == null) continue;
                    if (m.getName().contains("TimeUp") || m.getName().contains("6Drag")) { if (it % 10 != 0) continue; }
                    MathPlay.prefs().edit().clear().commit();
                    try { m.invoke(c.getDeclaredConstructor().newInstance()); }
                    catch (java.lang.reflect.InvocationTargetException e) { throw new AssertionError(m.getName() + " it " + it, e.getCause()); }
                }
            }
        }
    }
}
