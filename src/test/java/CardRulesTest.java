/*
 * Checks the card-rule helpers on hands given as byte card values. classifyHand should give the
 * type numbers 0 to 6 and -1 for anything else. beats compares hands of the same type and lets
 * bombs take twos, sortCards orders values, and isSpecialHand judges thirteen-card hands. The
 * beats helper classifies both sides itself, so each assertion reads as "these cards beat the
 * previous ones".
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/* Card values: rank * 4 + suit, rank 0 = "3" ... 12 = "2". */
public class CardRulesTest {
    /**
     * Fixture hands in rank * 4 + suit form. For example, SINGLE {5} is rank 1, suit 1; STRAIGHT
     * {0, 4, 8} is ranks 0, 1, 2; TWO {48} is rank 12, the two; TWO_PAIR is two twos.
     */
    private static final byte[] SINGLE = {5}, STRAIGHT = {0, 4, 8}, PAIR = {0, 1}, TRIPLE = {0, 1, 2},
            THREE_PAIRS = {0, 1, 4, 5, 8, 9}, FOUR_PAIRS = {0, 1, 4, 5, 8, 9, 12, 13}, FOUR = {0, 1, 2, 3},
            TWO = {48}, TWO_PAIR = {48, 49};

    @Test
    public void classifyHandNamesEachTypeAndRefusesTheRest() {
        // The position of each hand in this array is the type number classifyHand must return: 0
        // single, 1 straight, 2 pair, 3 triple, 4 three consecutive pairs, 5 four consecutive
        // pairs, 6 four of a kind.
        byte[][] hands = {SINGLE, STRAIGHT, PAIR, TRIPLE, THREE_PAIRS, FOUR_PAIRS, FOUR};
        for (int type = 0; type < hands.length; type++) {
            assertEquals(type, CardRules.classifyHand(hands[type]));
        }
        // Ranks 0 and 1 make neither a pair nor a straight, since two cards are too few for a
        // straight.
        assertEquals(-1, CardRules.classifyHand(new byte[] {0, 4}));
        // Ranks 0, 1 and 3 leave a gap at rank 2, so this is not a straight.
        assertEquals(-1, CardRules.classifyHand(new byte[] {0, 4, 12}));
        // Ranks 10, 11 and 12 are consecutive, but the run ends on the two, and that must be
        // refused.
        assertEquals(-1, CardRules.classifyHand(new byte[] {40, 44, 48}));
    }

    @Test
    public void beatsTheSameTypeHigherAndTwosWithBombs() {
        assertTrue(beats(SINGLE, new byte[0]));
        // Same rank 1, but card 5 has suit 1 against suit 0, so the higher suit wins.
        assertTrue(beats(SINGLE, new byte[] {4}));
        assertFalse(beats(new byte[] {4}, SINGLE));
        assertFalse(beats(PAIR, SINGLE));
        assertTrue(beats(THREE_PAIRS, TWO));
        assertTrue(beats(FOUR_PAIRS, TWO));
        assertTrue(beats(FOUR, TWO));
        // Ranks 1, 2 and 3 against 0, 1 and 2: a straight of the same length that is one rank
        // higher beats it.
        assertTrue(beats(new byte[] {4, 8, 13}, STRAIGHT));
        // A four-card straight may not answer a three-card one, because lengths must match.
        assertFalse(beats(new byte[] {4, 8, 12, 16}, STRAIGHT));
        // Both are rank 0 pairs; {2, 3} wins on the higher suits.
        assertTrue(beats(new byte[] {2, 3}, PAIR));
        assertFalse(beats(PAIR, new byte[] {2, 3}));
        assertTrue(beats(FOUR, TWO_PAIR));
        assertTrue(beats(FOUR_PAIRS, TWO_PAIR));
        // Over a pair of twos, only four of a kind or four pairs count; three pairs do not.
        assertFalse(beats(THREE_PAIRS, TWO_PAIR));
        assertTrue(beats(new byte[] {4, 5, 6}, TRIPLE));
        assertFalse(beats(TRIPLE, new byte[] {4, 5, 6}));
        assertTrue(beats(new byte[] {4, 5, 8, 9, 12, 13}, THREE_PAIRS));
        assertTrue(beats(FOUR, THREE_PAIRS));
        assertTrue(beats(FOUR_PAIRS, THREE_PAIRS));
        assertTrue(beats(new byte[] {4, 5, 8, 9, 12, 13, 16, 17}, FOUR_PAIRS));
        assertFalse(beats(FOUR, FOUR_PAIRS));
        assertTrue(beats(new byte[] {4, 5, 6, 7}, FOUR));
        assertTrue(beats(FOUR_PAIRS, FOUR));
        assertFalse(beats(THREE_PAIRS, FOUR));
    }

    private static boolean beats(byte[] cards, byte[] previous) {
        // An empty previous hand gets type -1 instead of being classified, so any hand may lead.
        byte previousType = previous.length == 0 ? -1 : CardRules.classifyHand(previous);
        return CardRules.beats(cards, CardRules.classifyHand(cards), previous, previousType);
    }

    @Test
    public void sortCardsOrdersByValue() {
        // Includes two cards of rank 3 (12 and 13) to check that suit order within a rank is kept.
        byte[] cards = {49, 0, 13, 12, 4};
        CardRules.sortCards(cards);
        assertArrayEquals(new byte[] {0, 4, 12, 13, 49}, cards);
    }

    @Test
    public void isSpecialHandFindsEachSpecialHand() {
        // Nine consecutive ranks 0 to 8 plus all four twos (48 to 51).
        assertTrue(special(new byte[] {0, 4, 8, 12, 16, 20, 24, 28, 32, 48, 49, 50, 51}, false));
        // All four threes (0 to 3); this counts as special only when the fourThreesWin flag is
        // set.
        byte[] fourThrees = {0, 1, 2, 3, 4, 8, 12, 16, 20, 24, 28, 32, 44};
        assertTrue(special(fourThrees, true));
        assertFalse(special(fourThrees, false));
        // One card of each rank from 0 to 12.
        assertTrue(special(new byte[] {0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48}, false));
        // Six pairs plus a lone two.
        assertTrue(special(new byte[] {0, 1, 8, 9, 16, 17, 24, 25, 32, 33, 40, 41, 48}, false));
        assertTrue(special(new byte[] {0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 28, 36, 48}, false));
        // A mixed hand that should match no special pattern.
        assertFalse(special(new byte[] {0, 4, 9, 13, 20, 26, 30, 33, 37, 41, 44, 45, 49}, false));
    }

    private static boolean special(byte[] values, boolean fourThreesWin) {
        // isSpecialHand takes a Vector of Card objects, so the raw values are wrapped one by one.
        Vector cards = new Vector();
        for (int i = 0; i < values.length; i++) {
            cards.addElement(new Card(values[i]));
        }
        return CardRules.isSpecialHand(cards, fourThreesWin);
    }
}
