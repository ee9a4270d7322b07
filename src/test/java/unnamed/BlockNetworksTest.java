/*
 * Checks two properties of six block networks, each built by reflection over a CipherState whose
 * declared fields are all read and written as longs. The first property is that each of the 64 bit
 * lanes of the output depends only on the same lane of the input. The second is that a network
 * continues from the state it was given and carries that state across calls. Each network is run
 * on a fresh state built from an array of words and its result read back as an array, so results
 * can be compared word by word. The same field list handles both the reading and the writing,
 * which keeps word i tied to the same field throughout.
 */
package unnamed;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * What the six networks' comments state: each bit lane of a result depends only on the same lane
 * of the inputs, and each call starts from the state the one before left.
 */
public class BlockNetworksTest {
    /**
     * Six network classes; each must have a constructor that takes a CipherState and must
     * implement BlockProcessor.
     */
    private static final Class<?>[] NETWORKS = {BlockTransform.class, Permutation.class, Permutation2.class,
            SliceTransform.class, StatePermutation.class, StateTransform.class};
    private static final List<Field> WORDS = new ArrayList<>();

    static {
        // Every declared field is taken as a state word, so any field of CipherState that is not a
        // long makes getLong or setLong throw.
        for (Field field : CipherState.class.getDeclaredFields()) {
            field.setAccessible(true);
            WORDS.add(field);
        }
    }

    private static long[] words(CipherState state) throws Exception {
        long[] words = new long[WORDS.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = WORDS.get(i).getLong(state);
        }
        return words;
    }

    private static CipherState state(long[] words) throws Exception {
        CipherState state = new CipherState();
        for (int i = 0; i < words.length; i++) {
            WORDS.get(i).setLong(state, words[i]);
        }
        return state;
    }

    private static BlockProcessor network(Class<?> type, CipherState state) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor(CipherState.class);
        constructor.setAccessible(true);
        return (BlockProcessor) constructor.newInstance(state);
    }

    private static long[] run(Class<?> type, long[] words) throws Exception {
        CipherState state = state(words);
        // The buffers are null, so this compares only how the state changes.
        network(type, state).permute(null, null);
        return words(state);
    }

    @Test
    public void lanesAreIndependentAndCallsContinueFromTheState() throws Exception {
        // A fixed seed gives the same start words on every run.
        Random random = new Random(7);
        long[] start = new long[WORDS.size()];
        for (int i = 0; i < start.length; i++) {
            start[i] = random.nextLong();
        }
        for (Class<?> type : NETWORKS) {
            long[] result = run(type, start);
            // A network that left the state unchanged would pass the lane checks trivially.
            assertFalse(type.getSimpleName(), java.util.Arrays.equals(start, result));
            for (int lane = 0; lane < 64; lane++) {
                long[] one = new long[start.length];
                for (int i = 0; i < start.length; i++) {
                    // Lane 5, for example, gives each word just bit 5 of its start value, moved to
                    // bit 0 with every other bit cleared.
                    one[i] = (start[i] >>> lane) & 1;
                }
                long[] laneResult = run(type, one);
                for (int i = 0; i < start.length; i++) {
                    // Bit 0 of the lane's run must equal bit 5 of the full run's word, or the
                    // lanes have mixed.
                    assertEquals(type.getSimpleName() + " lane " + lane + " word " + WORDS.get(i).getName(),
                            (result[i] >>> lane) & 1, laneResult[i] & 1);
                }
            }

            CipherState shared = state(start);
            BlockProcessor network = network(type, shared);
            // Two calls on one network must equal two fresh runs chained, showing that the second
            // call starts from the state the first left.
            network.permute(new byte[16], new byte[16]);
            network.permute(new byte[16], new byte[16]);
            assertArrayEquals(type.getSimpleName(), run(type, result), words(shared));
        }
    }

    @Test
    public void allSixRunOverOneSharedState() throws Exception {
        long[] expected = new long[WORDS.size()];
        for (int i = 0; i < expected.length; i++) {
            // Word i starts at a fixed odd constant times i + 1, wrapping on overflow, so every
            // word differs.
            expected[i] = 0x9E3779B97F4A7C15L * (i + 1);
        }
        CipherState state = state(expected);
        for (Class<?> type : NETWORKS) {
            // All six networks work on one state object; the expected words are built by chaining
            // fresh runs in the same order.
            network(type, state).permute(null, null);
            expected = run(type, expected);
        }
        assertArrayEquals(expected, words(state));
    }
}
