/*
 * Static card rules in which a card code divided by four gives its rank, so codes 0–3 share rank 0
 * and rank 12 is the highest rank index. isSpecialHand checks a dealt hand for instant-win
 * patterns. sortCards orders a play by ascending code. classifyHand turns a sorted play into a
 * type code, and beats compares two classified plays. classifyHand and beats read neighbouring or
 * last entries, so their arrays must be sorted with sortCards first.
 */
import java.util.Vector;

public final class CardRules {
	public static final String[] handTypeNames = new String[]{"C\u00f3c", "S\u1ea3nh", "\u0110\u00f4i", "Ba l\u00e1", "Ba \u0111\u00f4i th\u00f4ng", "B\u1ed1n \u0111\u00f4i th\u00f4ng", "T\u1ee9 qu\u00fd"};

	static {
		String[] cardValues = new String[]{"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "Heo"};
	}

	/**
	 * Needs at least 13 cards in ascending code order, since fixed indexes up to 12 are read. The
	 * patterns are tried in the order below, and the first match returns true.
	 */
	public static boolean isSpecialHand(Vector cards, boolean fourThreesWin) {
		byte[] codes = new byte[cards.size()];

		for(int i = 0; i < codes.length; ++i) {
			codes[i] = ((Card)cards.elementAt(i)).value;
		}

		int count;
		// If cards 9–12 all have rank 12, the hand holds four cards of the top rank. The empty
		// loop only advances count.
		for(count = 9; count < 13 && codes[count] / 4 == 12; ++count) {
		}

		if (count == 13) {
			return true;
		} else {
			// Four cards of rank 0 qualify only when fourThreesWin is set.
			for(count = 0; count < 4 && codes[count] / 4 == 0; ++count) {
			}

			if (count == 4 && fourThreesWin) {
				return true;
			} else {
				count = 0;

				int i;
				// Counts rank steps of exactly one, skipping equal ranks and stopping at any
				// larger gap. A step onto rank 12 is not counted, so eleven steps means all ranks
				// 0–11 appear in sequence.
				for(i = 0; i < 12; ++i) {
					if(codes[i] / 4 == codes[i + 1] / 4 - 1 && codes[i + 1] / 4 != 12) {
						++count;
					} else if(codes[i] / 4 != codes[i + 1] / 4) {
						break;
					}
				}

				if (count >= 11) {
					return true;
				} else {
					count = 0;

					// Counts pairs among the first 13 cards. The extra ++i skips the matched
					// partner, so a triple counts once. Six pairs win.
					for(i = 0; i < 12; ++i) {
						if(codes[i] / 4 == codes[i + 1] / 4) {
							++count;
							++i;
						}
					}

					if (count >= 6) {
						return true;
					} else {
						int best;
						longestRun: {
							int longest = 0;
							int run = 0;

							// run rises once for each completed pair and once for each one-rank
							// step between pairs. An odd run means a pair just ended, and an even
							// nonzero run means a step is waiting for its pair. Ranks
							// 3,3,4,4,5,5,6,6,7,7 give run 9.
							for(i = 0; i < codes.length - 1 && codes.length < 48; ++i) {
								if(run == 0 && codes[i] / 4 == codes[i + 1] / 4) {
									run = 1;
								} else if(run % 2 == 1) {
									if(codes[i] / 4 == codes[i + 1] / 4 - 1) {
										++run;
									} else if(codes[i] / 4 != codes[i + 1] / 4) {
										if(run > longest) {
											longest = run;
										}

										run = 0;
									}
								} else if(codes[i] / 4 == codes[i + 1] / 4) {
									++run;
								} else {
									if(run > longest) {
										longest = run;
									}

									run = 0;
								}
							}

							if(run > longest) {
								best = run;
								break longestRun;
							}

							best = longest;
						}

						// (run + 1) / 2 turns the run length into a pair count, so run 9 gives 5
						// consecutive pairs, which wins.
						i = best + 1 >> 1;
						if(i >= 5) {
							return true;
						} else {
							return false;
						}
					}
				}
			}
		}
	}

	/**
	 * In-place exchange sort, ascending by code, so cards of equal rank are ordered by code modulo
	 * 4.
	 */
	public static void sortCards(byte[] cards) {
		for(int i = 0; i < cards.length - 1; ++i) {
			for(int j = i + 1; j < cards.length; ++j) {
				if(cards[i] > cards[j]) {
					byte tmp = cards[i];
					cards[i] = cards[j];
					cards[j] = tmp;
				}
			}
		}

	}

	/**
	 * Expects a sorted array. Returns -1 for anything that matches no pattern, including an empty
	 * array.
	 */
	public static byte classifyHand(byte[] cards) {
		byte type;
		boolean threePairRun;
		int i = 1;

		// consecutive pairs: equal ranks at odd steps, rising rank at even steps
		while(true) {
			if(i >= cards.length) {
				threePairRun = true;
				break;
			}

			if(i % 2 == 1 && cards[i - 1] / 4 != cards[i] / 4) {
				threePairRun = false;
				break;
			}

			if(i % 2 == 0 && cards[i - 1] / 4 != cards[i] / 4 - 1) {
				threePairRun = false;
				break;
			}

			++i;
		}

		// Same test as above, used for the eight-card case. For example, codes 0,1,4,5,8,9 give
		// ranks 0,0,1,1,2,2 and pass.
		boolean fourPairRun;
		i = 1;

		while(true) {
			if(i >= cards.length) {
				fourPairRun = true;
				break;
			}

			if(i % 2 == 1 && cards[i - 1] / 4 != cards[i] / 4) {
				fourPairRun = false;
				break;
			}

			if(i % 2 == 0 && cards[i - 1] / 4 != cards[i] / 4 - 1) {
				fourPairRun = false;
				break;
			}

			++i;
		}

		if(cards.length == 1) {
			type = 0;
		} else if(cards.length == 2 && cards[0] / 4 == cards[1] / 4) {
			type = 2;
		} else if(cards.length == 3 && cards[0] / 4 == cards[1] / 4 && cards[1] / 4 == cards[2] / 4) {
			type = 3;
		} else if(cards.length == 6 && threePairRun) {
			type = 4;
		} else if(cards.length == 8 && fourPairRun) {
			type = 5;
		} else if(cards.length == 4 && cards[0] / 4 == cards[1] / 4 && cards[1] / 4 == cards[2] / 4 && cards[2] / 4 == cards[3] / 4) {
			type = 6;
		} else {
			boolean straight = false;
			if(cards.length < 3) {
				type = -1;
			} else {
				// A straight needs three or more cards, each one rank above the last, and it must
				// not end on rank 12.
				for(i = 1; i < cards.length; ++i) {
					if(cards[i - 1] / 4 != cards[i] / 4 - 1) {
						straight = false;
						break;
					}

					straight = true;
					if(i == cards.length - 1 && cards[cards.length - 1] / 4 == 12) {
						straight = false;
					}
				}

				if(straight) {
					type = 1;
				} else {
					type = -1;
				}
			}
		}

		return type;
	}

	/**
	 * Both arrays must be sorted, so the compared index holds the highest code. Comparing whole
	 * codes instead of ranks lets code modulo 4 break ties between equal ranks.
	 */
	public static boolean beats(byte[] cards, byte type, byte[] previous, byte previousType) {
		switch(previousType) {
			// When there is no valid previous play, any classified play wins. An unclassified play
			// continues into the single-card checks.
			case -1:
				if(type != -1) {
					return true;
				}
			case 0:
				if(type == 0 && cards[0] > previous[0]) {
					return true;
				}

				// A single rank-12 card can also be beaten by three or four consecutive pairs or
				// by four of a kind.
				if(previous[0] / 4 == 12 && (type == 4 || type == 5 || type == 6)) {
					return true;
				}
				break;
			case 1:
				if(type == 1 && cards.length == previous.length && cards[cards.length - 1] > previous[previous.length - 1]) {
					return true;
				}
				break;
			case 2:
				if(type == 2 && cards[1] > previous[1]) {
					return true;
				}

				// A pair of rank 12 also falls to four of a kind or to four consecutive pairs.
				if(previous[0] / 4 == 12 && (type == 6 || type == 5)) {
					return true;
				}
				break;
			case 3:
				if(type == 3 && cards[2] > previous[2]) {
					return true;
				}
				break;
			case 4:
				// Three consecutive pairs lose to a higher run of the same type, or to any four of
				// a kind or four-pair run.
				if(type == 4 && cards[5] > previous[5] || type == 6 || type == 5) {
					return true;
				}
				break;
			case 5:
				if(type == 5 && cards[7] > previous[7]) {
					return true;
				}
				break;
			case 6:
				// Four of a kind loses to a higher four of a kind or to any four consecutive
				// pairs.
				if(type == 6 && cards[3] > previous[3] || type == 5) {
					return true;
				}
				break;
			default:
				return false;
		}

		return false;
	}
}
