/*
 * Runs one fixed boolean network over the lanes of a shared CipherState. The constructor stores
 * the state object, and each permute call reads and rewrites that object's lane fields in one
 * straight-line run of AND, OR, XOR and NOT steps. Some lanes are only read, some are scratch
 * values written before they are read, and some are XORed into their own earlier value so that the
 * result is left in them. Each step reads whatever the earlier steps left in a lane, so the
 * statement order is part of the computation. The method has no loops or branches.
 */
package unnamed;

/**
 * Implements BlockProcessor by working only on the lanes of one CipherState. Instances keep no
 * other data, so two instances built on the same CipherState change the same lanes.
 */
final class StateTransform implements BlockProcessor {

    /**
     * All reads and writes go through this reference, so the results of permute are left in the
     * CipherState and not in the method's arrays.
     */
    private CipherState state;

    /**
     * Stores the reference as given, without a copy, so lane changes show through every holder of
     * that CipherState. A null argument is accepted here and fails with a NullPointerException
     * only at the first lane access in permute.
     */
    StateTransform(CipherState cipherState) {
        this.state = cipherState;
    }

    // Bitsliced mixing step over the shared state lanes; the byte arrays are not read or written.
    @Override
    public final void permute(final byte[] input, final byte[] output) {

        // lane01 is read here with the value it had when the method was called. It is overwritten
        // a few steps below, so this fold must stay ahead of that write. Every operator works bit
        // by bit, so each bit position goes through the same network independently of the others.
        state.lane00 ^= state.lane01;
        // Keeps the lane02 bits where the folded lane00 is clear. With lane02 = 0b1100 and lane00
        // = 0b1010 the result is 0b0100.
        state.lane00 = state.lane02 & ~state.lane00;
        state.lane00 ^= state.lane03;
        // lane04 keeps its incoming value XORed with the new lane00. From here through the lane22
        // to lane25 setup it is the main selector, and its incoming value cannot be recovered
        // afterwards.
        state.lane04 ^= state.lane00;
        state.lane00 = state.lane05 | state.lane04;
        // lane03 is replaced only after the previous step used its incoming value. It now holds
        // lane06 | lane04, and the lane10 and lane15 folds read it before it is replaced again.
        state.lane03 = state.lane06 | state.lane04;
        state.lane01 = state.lane04 & state.lane06;
        // Since lane01 is now lane04 & lane06, lane08 becomes lane07 & lane04 & lane06. That value
        // waits for the lane121-selected step further down.
        state.lane08 = state.lane07 & state.lane01;
        state.lane09 = state.lane06 ^ state.lane04;
        // a &~ b means a & ~b; the spacing changes nothing. lane10 ends as (lane07 & ~lane09) ^
        // (lane06 | lane04).
        state.lane10 = state.lane07 &~ state.lane09;
        state.lane10 ^= state.lane03;
        // lane11 = (lane07 & lane09) ^ lane09, which equals lane09 & ~lane07. With lane07 = 0b1100
        // and lane09 = 0b1010 it is 0b1000 ^ 0b1010 = 0b0010.
        state.lane11 = state.lane07 & state.lane09;
        state.lane11 ^= state.lane09;
        state.lane12 = state.lane07 &~ state.lane09;
        state.lane13 = state.lane09 ^ state.lane07;
        // lane14 and lane15 split lane04 by lane07, so that a later lane121 step can choose
        // between the two halves.
        state.lane14 = state.lane07 &~ state.lane04;
        state.lane15 = state.lane07 &  state.lane04;
        state.lane15 ^= state.lane03;
        // Overwrites lane03 only after the lane10 and lane15 folds have read it. Moving this step
        // up would feed them lane07 & lane04 instead of lane06 | lane04.
        state.lane03 = state.lane07 & state.lane04;
        state.lane03 ^= state.lane01;
        // lane01 now holds lane04 & lane05 and stays unread until it is used as a negated mask
        // against lane66 much further down.
        state.lane01  = state.lane04 & state.lane05;
        state.lane16  = state.lane06 &~ state.lane04;
        state.lane17  = state.lane07 &~ state.lane16;
        state.lane18  = state.lane16 | state.lane04;
        state.lane19  = state.lane07 & state.lane18;
        state.lane19  ^= state.lane16;
        // lane20 is XORed in place with lane16 | lane04 while lane18 still holds that union. The
        // next step overwrites lane18, so these two steps must keep this order.
        state.lane20  ^= state.lane18;
        state.lane18  = state.lane07 & state.lane18;
        state.lane18  ^= state.lane09;
        // lane16 is recomputed from its own earlier value as lane07 & ~lane16. It equals lane17 as
        // set above, because lane16 has not changed in between.
        state.lane16 = state.lane07 &~ state.lane16;
        state.lane09 = state.lane07 & state.lane04;
        state.lane09 ^= state.lane06;
        state.lane21  = state.lane07 &~ state.lane04;
        state.lane22  = state.lane04 &~ state.lane06;
        // lane23 = lane04 & ~(lane04 & ~lane06), which reduces to lane04 & lane06.
        state.lane23  = state.lane04 &~ state.lane22;
        state.lane17  ^= state.lane23;
        // lane26 is folded with that lane04 & lane06 value before lane23 is reused as scratch in
        // the next step.
        state.lane26  ^= state.lane23;
        // lane23 and lane24 are built from lane22 so the lane121 steps can mix them. This
        // overwrite comes only after lane17 and lane26 have read the previous lane23.
        state.lane23  = state.lane07 &~ state.lane22;
        state.lane23  = state.lane22 ^ state.lane23;
        state.lane21  = state.lane22 ^ state.lane21;
        state.lane24  = state.lane07 &~ state.lane22;
        state.lane24  = state.lane04 ^ state.lane24;
        state.lane25  = state.lane22 ^ state.lane07;
        // A second chain starts here from lane27 folded with lane28. lane28 is read with its
        // incoming value and is not rewritten until the lane168 fold near the end.
        state.lane27 = state.lane28 ^ state.lane27;
        state.lane29 = state.lane27 & state.lane30;
        state.lane29 ^= state.lane31;
        // Keeps the lane32 bits where lane29 is clear. lane32 is read with its incoming value and
        // is rewritten only in the lane178 section.
        state.lane29 = state.lane32 &~ state.lane29;
        state.lane29 ^= state.lane33;
        // The result goes by XOR into lane34 and then lane35. lane35 becomes one of the two
        // selectors of the lane66/lane35 split further down.
        state.lane34 ^= state.lane29;
        state.lane35 = state.lane34 ^ state.lane35;
        state.lane36 ^= state.lane27;
        state.lane36 = state.lane32 &~ state.lane36;
        state.lane36 ^= state.lane37;
        // &= ~lane38 clears lane36 bits wherever lane38 is set, so 0b0110 with lane38 = 0b0011
        // gives 0b0100. lane38 is read with its incoming value and is rewritten much later.
        state.lane36 &=  ~state.lane38;
        state.lane39 ^= state.lane27;
        state.lane40 = state.lane39 ^ state.lane40;
        state.lane36 = state.lane40 ^ state.lane36;
        // This is the only assignment to lane41 in the method. After it, lane41 serves only as a
        // mask in the lane120, lane121 and lane178 steps.
        state.lane41 ^= state.lane36;
        // lane42 drops the bits set in lane43's incoming value. lane42 then feeds lane44 here and
        // the lane81 and lane136 chains later, so it must be computed before lane43 is rewritten.
        state.lane42 &=  ~state.lane43;
        state.lane44 ^= state.lane42;
        state.lane45 ^= state.lane44;
        state.lane45 = state.lane46 &~ state.lane45;
        state.lane45 = state.lane47 ^ state.lane45;
        // lane48 takes this result by XOR. It then acts as the mask the following steps apply to
        // lane50 through lane80, most of them gated next by lane53.
        state.lane48 = state.lane45 ^ state.lane48;
        // Replaces lane45 only after the fold into lane48 has used it. The new value, lane49 ^
        // lane48, is read again in the lane72 chain.
        state.lane45 = state.lane49 ^ state.lane48;
        state.lane50 = state.lane48  &~ state.lane50;
        state.lane51 = state.lane48  & state.lane51;
        state.lane51 ^= state.lane52;
        state.lane51 = state.lane53 &~ state.lane51;
        // lane52 was read in the lane51 step just above and is reused as scratch from here, so
        // that read must stay before this write.
        state.lane52  = state.lane48 &~ state.lane55;
        state.lane52 ^= state.lane54;
        state.lane52  = state.lane53 & state.lane52;
        state.lane54  = state.lane48 & state.lane56;
        state.lane54 ^= state.lane57;
        state.lane58  = state.lane48 &  state.lane58;
        state.lane58  = state.lane53 & state.lane58;
        state.lane58  = state.lane50 ^ state.lane58;
        // OR with lane59 sets every bit where lane59 is set, whatever the rest of the expression
        // gives. The same gating recurs for lane63 and lane52 and uses lane59's incoming value.
        state.lane58  = state.lane59 | state.lane58;
        state.lane60 = state.lane48 & state.lane60;
        state.lane60 ^= state.lane61;
        state.lane62 = state.lane48  & state.lane62;
        state.lane62 = state.lane53 &~ state.lane62;
        state.lane63 = state.lane48 &~ state.lane63;
        state.lane63 = state.lane49 ^ state.lane63;
        state.lane63 = state.lane53 &~ state.lane63;
        state.lane63 = state.lane60 ^ state.lane63;
        state.lane63 = state.lane59 | state.lane63;
        state.lane64 = state.lane48 &~ state.lane64;
        state.lane64 = state.lane65 ^ state.lane64;
        // lane51, lane63 and then lane66 collect the lane48-driven terms. lane66 ends as the
        // selector paired with lane35.
        state.lane51 = state.lane64 ^ state.lane51;
        state.lane63  = state.lane51 ^ state.lane63;
        state.lane66 = state.lane63 ^ state.lane66;
        // lane01 keeps the lane66 bits that were not in lane04 & lane05.
        state.lane01 = state.lane66 & ~state.lane01;
        // The next steps split lane66 and lane35 into their bit combinations. With lane66 = 0b1100
        // and lane35 = 0b1010: lane63 = 0b0100, lane51 = 0b1110, lane64 = 0b0100, lane65 = 0b1000
        // and lane60 = 0b0010. lane64 equals lane63 because lane51 & ~lane35 reduces to lane66 &
        // ~lane35.
        state.lane63 = state.lane66 & ~state.lane35;
        state.lane51 = state.lane35 | state.lane66;
        state.lane64 = state.lane51 & ~state.lane35;
        state.lane65 = state.lane66 & state.lane35;
        state.lane60 = state.lane35 & ~state.lane66;
        // A lane48-driven chain like the one above builds lane52 and then lane71. The lane121
        // steps read lane71 later as a mask.
        state.lane67 = state.lane48 & state.lane67;
        state.lane67 = state.lane68 ^ state.lane67;
        state.lane52 = state.lane67 ^ state.lane52;
        state.lane52 = state.lane59 | state.lane52;
        state.lane69 = state.lane48 & ~state.lane69;
        state.lane69 = state.lane70 ^ state.lane69;
        state.lane69 = state.lane53 & state.lane69;
        state.lane69 = state.lane54 ^ state.lane69;
        state.lane52 = state.lane69 ^ state.lane52;
        state.lane71 = state.lane52 ^ state.lane71;
        // lane26 keeps only the lane71 bits that were absent from its earlier value.
        state.lane26 = state.lane71 & ~state.lane26;
        state.lane72 = state.lane48 & state.lane72;
        state.lane72 = state.lane73 ^ state.lane72;
        state.lane72 = state.lane53 & state.lane72;
        state.lane72 = state.lane45 ^ state.lane72;
        state.lane74 = state.lane48 & ~state.lane74;
        state.lane74 = state.lane75 ^ state.lane74;
        state.lane76 = state.lane48 & ~state.lane76;
        state.lane76 = state.lane77 ^ state.lane76;
        state.lane76 = state.lane53 & ~state.lane76;
        state.lane76 = state.lane74 ^ state.lane76;
        // Clears the lane59 bits instead of forcing them on, the reverse of the OR gating above.
        state.lane76 = state.lane76 & ~state.lane59;
        state.lane76 = state.lane72 ^ state.lane76;
        // lane78 takes the lane76 result by XOR. lane76 is then rebuilt as lane78 | lane79 and
        // stays untouched until the lane20 fold in the lane82 section.
        state.lane78 = state.lane76 ^ state.lane78;
        state.lane76 = state.lane78 | state.lane79;
        // lane80 is masked by the complement of lane48, the reverse of the lane48 & x pattern used
        // above.
        state.lane80 = state.lane80 & ~state.lane48;
        state.lane80 = state.lane61 ^ state.lane80;
        state.lane62 = state.lane80 ^ state.lane62;
        state.lane58 = state.lane62 ^ state.lane58;
        // lane181 is updated in place. It is next read in the lane63 step of the lane129 section.
        state.lane181 = state.lane58 ^ state.lane181;
        // lane81 is masked by the lane42 computed above and then by lane82. lane82 still holds its
        // incoming value and is not rewritten until the lane149 fold.
        state.lane81 = state.lane81 & ~state.lane42;
        state.lane81 = state.lane82 & ~state.lane81;
        state.lane81 = state.lane83 ^ state.lane81;
        state.lane84 = state.lane81 ^ state.lane84;
        // lane85 becomes the selector for the long block that follows. Most steps there take
        // lane85 & x, lane85 & ~x or x | lane85 and then XOR.
        state.lane85 = state.lane84 ^ state.lane85;
        // lane84 is reused as scratch right after its fold into lane85. Swapping these two steps
        // would fold the wrong value into lane85.
        state.lane84 = state.lane85 & ~state.lane86;
        state.lane84 = state.lane87 ^ state.lane84;
        state.lane81 = state.lane84 & ~state.lane88;
        state.lane84 = state.lane88 | state.lane84;
        // lane83, lane58 and lane62 prepare lane85 terms masked by the complement of lane88.
        // lane88 keeps its incoming value until its fold at the end of the lane151 section.
        state.lane83 = state.lane89 ^ state.lane85;
        state.lane58 = state.lane83 & ~state.lane88;
        state.lane90 = state.lane83 ^ state.lane90;
        state.lane62 = state.lane91 ^ state.lane85;
        state.lane62 = state.lane62 & ~state.lane88;
        // lane02 is never assigned in this method and serves as a second selector inside the
        // lane85 block.
        state.lane80 = state.lane85 & state.lane02;
        state.lane80 = state.lane87 ^ state.lane80;
        // x = x | lane85 sets every bit where lane85 is set. These self-referencing steps keep
        // their earlier contents only where lane85 is clear.
        state.lane92 = state.lane92 | state.lane85;
        state.lane92 = state.lane93 ^ state.lane92;
        state.lane94 = state.lane85 | state.lane94;
        state.lane94 = state.lane95 ^ state.lane94;
        state.lane94 = state.lane96 | state.lane94;
        state.lane95 = state.lane97 ^ state.lane85;
        state.lane98 = state.lane95 ^ state.lane98;
        state.lane95 = state.lane85 & ~state.lane02;
        state.lane95 = state.lane89 ^ state.lane95;
        state.lane99 = state.lane99 | state.lane85;
        state.lane99 = state.lane100 ^ state.lane99;
        state.lane93 = state.lane101 | state.lane85;
        state.lane93 = state.lane96 | state.lane93;
        // lane61 is overwritten here. Its earlier value has already been used in the lane60 and
        // lane80 steps above.
        state.lane61 = state.lane85 & state.lane87;
        state.lane72 = state.lane61 & ~state.lane88;
        state.lane74 = state.lane85 & state.lane102;
        state.lane74 = state.lane102 ^ state.lane74;
        state.lane58 = state.lane74 ^ state.lane58;
        state.lane74 = state.lane85 & ~state.lane103;
        state.lane74 = state.lane87 ^ state.lane74;
        state.lane81 = state.lane74 ^ state.lane81;
        state.lane81 = state.lane104 | state.lane81;
        state.lane105 = state.lane85 & state.lane105;
        state.lane105 = state.lane106 ^ state.lane105;
        // lane107 is only read here. Its own chain rewrites it further down, so lane74 sees the
        // incoming value.
        state.lane74 = state.lane107 & ~state.lane85;
        state.lane74 = state.lane108 ^ state.lane74;
        state.lane74 = state.lane74 & ~state.lane96;
        state.lane74 = state.lane109 ^ state.lane74;
        // lane110 keeps its incoming value through this and the following sections, where it is
        // read as a mask many times. It is first assigned after the lane90 step in the lane82
        // section.
        state.lane74 = state.lane110 & ~state.lane74;
        state.lane74 = state.lane98 ^ state.lane74;
        // lane111 takes this chain's result and becomes a mask for the lane82 and lane178
        // sections.
        state.lane111 = state.lane74 ^ state.lane111;
        state.lane74 = state.lane85 & state.lane102;
        state.lane74 = state.lane74 & ~state.lane88;
        state.lane98 = state.lane85 & ~state.lane102;
        state.lane98 = state.lane87 ^ state.lane98;
        state.lane98 = state.lane98 & ~state.lane88;
        state.lane98 = state.lane95 ^ state.lane98;
        state.lane98 = state.lane98 & ~state.lane104;
        state.lane98 = state.lane80 ^ state.lane98;
        // lane112 is never assigned in this method. It forces bits on here and clears them in the
        // lane97 step.
        state.lane98 = state.lane112 | state.lane98;
        state.lane80 = state.lane85 & state.lane106;
        state.lane93 = state.lane80 ^ state.lane93;
        state.lane93 = state.lane110 & state.lane93;
        state.lane80 = state.lane85 & ~state.lane02;
        state.lane80 = state.lane113 ^ state.lane80;
        state.lane95 = state.lane88 | state.lane80;
        state.lane74 = state.lane80 ^ state.lane74;
        // Same x = x | lane85 pattern. The result is then masked by the complement of lane96,
        // which is never assigned in this method.
        state.lane114 = state.lane114 | state.lane85;
        state.lane114 = state.lane115 ^ state.lane114;
        state.lane114 = state.lane114 & ~state.lane96;
        state.lane114 = state.lane92 ^ state.lane114;
        state.lane92 = state.lane85 & state.lane02;
        state.lane92 = state.lane113 ^ state.lane92;
        state.lane62 = state.lane92 ^ state.lane62;
        state.lane62 = state.lane104 | state.lane62;
        state.lane62 = state.lane58 ^ state.lane62;
        state.lane62 = state.lane62 | state.lane112;
        state.lane58 = state.lane85 & state.lane89;
        state.lane58 = state.lane113 ^ state.lane58;
        state.lane116 = state.lane85 & state.lane116;
        state.lane116 = state.lane117 ^ state.lane116;
        state.lane94 = state.lane116 ^ state.lane94;
        state.lane116 = state.lane85 & ~state.lane113;
        state.lane116 = state.lane89 ^ state.lane116;
        state.lane118 = state.lane116 ^ state.lane118;
        state.lane72 = state.lane116 ^ state.lane72;
        state.lane72 = state.lane72 & ~state.lane104;
        state.lane97 = state.lane97 | state.lane85;
        state.lane97 = state.lane117 ^ state.lane97;
        state.lane97 = state.lane96 | state.lane97;
        state.lane97 = state.lane99 ^ state.lane97;
        state.lane97 = state.lane110 & state.lane97;
        state.lane97 = state.lane94 ^ state.lane97;
        state.lane119 = state.lane97 ^ state.lane119;
        state.lane97 = state.lane85 & state.lane102;
        state.lane97 = state.lane103 ^ state.lane97;
        // lane103 was read as an input just above and is reused as scratch from here, so the
        // lane97 step must stay before it.
        state.lane103 = state.lane88 & ~state.lane97;
        state.lane103 = state.lane116 ^ state.lane103;
        state.lane103 = state.lane103 & ~state.lane104;
        state.lane103 = state.lane74 ^ state.lane103;
        state.lane103 = state.lane112 | state.lane103;
        state.lane97 = state.lane88 | state.lane97;
        state.lane97 = state.lane61 ^ state.lane97;
        state.lane97 = state.lane104 | state.lane97;
        state.lane97 = state.lane118 ^ state.lane97;
        state.lane97 = state.lane97 & ~state.lane112;
        // lane86 still holds its incoming value here. It is replaced later by lane85 & ~lane86 in
        // its own fold.
        state.lane118 = state.lane85 & ~state.lane86;
        state.lane118 = state.lane88 | state.lane118;
        state.lane118 = state.lane58 ^ state.lane118;
        state.lane81 = state.lane118 ^ state.lane81;
        state.lane98 = state.lane81 ^ state.lane98;
        // lane120 takes the accumulated result. Together with lane79 and lane06, both never
        // assigned here, it drives the short split below and the lane178 section.
        state.lane120 = state.lane98 ^ state.lane120;
        state.lane98 = state.lane120 ^ state.lane79;
        state.lane81 = state.lane98 & ~state.lane06;
        // lane118 and lane61 both get lane79 & ~lane120. lane118 is narrowed by lane06 into lane58
        // before lane118 is reused.
        state.lane118 = state.lane79 & ~state.lane120;
        state.lane58 = state.lane118 & state.lane06;
        state.lane61 = state.lane79 & ~state.lane120;
        state.lane74 = state.lane79 & state.lane120;
        state.lane74 = state.lane120 ^ state.lane74;
        state.lane81 = state.lane74 ^ state.lane81;
        // The outcome keeps only the bits where lane41 is set and the combined term is clear.
        state.lane81 = state.lane41 & ~state.lane81;
        state.lane107 = state.lane85 & ~state.lane107;
        state.lane107 = state.lane106 ^ state.lane107;
        state.lane107 = state.lane96 | state.lane107;
        state.lane107 = state.lane105 ^ state.lane107;
        state.lane107 = state.lane110 & ~state.lane107;
        state.lane107 = state.lane114 ^ state.lane107;
        // lane121 now selects between lane pairs prepared in the opening lane04 section. Steps of
        // the form lane121 & x, lane121 & ~x or lane121 | x choose which of them reach the lane71
        // and lane41 masks.
        state.lane121 = state.lane107 ^ state.lane121;
        // lane03 still holds (lane07 & lane04) ^ (lane04 & lane06) from the opening section.
        state.lane03 = state.lane03 & state.lane121;
        state.lane03 = state.lane10 ^ state.lane03;
        state.lane03 = state.lane71 & ~state.lane03;
        state.lane16 = state.lane121 | state.lane16;
        state.lane16 = state.lane10 ^ state.lane16;
        state.lane26 = state.lane16 ^ state.lane26;
        state.lane14 = state.lane14 & ~state.lane121;
        state.lane14 = state.lane20 ^ state.lane14;
        state.lane14 = state.lane71 & state.lane14;
        state.lane16 = state.lane17 & state.lane121;
        state.lane16 = state.lane12 ^ state.lane16;
        state.lane03 = state.lane16 ^ state.lane03;
        state.lane03 = state.lane41 & ~state.lane03;
        state.lane03 = state.lane26 ^ state.lane03;
        // lane180 takes this result by XOR and is used later as the mask of the lane28 section.
        state.lane180 = state.lane03 ^ state.lane180;
        state.lane03 = state.lane121 & state.lane20;
        state.lane03 = state.lane06 ^ state.lane03;
        state.lane25 = state.lane121 & ~state.lane25;
        state.lane25 = state.lane122 ^ state.lane25;
        state.lane25 = state.lane71 & ~state.lane25;
        state.lane22 = state.lane22 & state.lane121;
        state.lane22 = state.lane19 ^ state.lane22;
        state.lane22 = state.lane71 & ~state.lane22;
        state.lane22 = state.lane03 ^ state.lane22;
        state.lane03 = state.lane21 & state.lane121;
        state.lane03 = state.lane23 ^ state.lane03;
        state.lane03 = state.lane71 & state.lane03;
        state.lane23 = state.lane121 | state.lane06;
        state.lane23 = state.lane13 ^ state.lane23;
        state.lane19 = state.lane121 & ~state.lane13;
        state.lane19 = state.lane09 ^ state.lane19;
        state.lane19 = state.lane71 & state.lane19;
        state.lane19 = state.lane23 ^ state.lane19;
        state.lane24 = state.lane24 & ~state.lane121;
        state.lane24 = state.lane20 ^ state.lane24;
        state.lane17 = state.lane121 & ~state.lane17;
        state.lane17 = state.lane06 ^ state.lane17;
        state.lane25 = state.lane17 ^ state.lane25;
        state.lane25 = state.lane41 & ~state.lane25;
        state.lane25 = state.lane19 ^ state.lane25;
        // XOR with lane110's incoming value flips lane25 wherever lane110 is set.
        state.lane25 = state.lane25 ^ state.lane110;
        state.lane15 = state.lane121 & ~state.lane15;
        state.lane15 = state.lane13 ^ state.lane15;
        state.lane14 = state.lane15 ^ state.lane14;
        state.lane08 = state.lane08 & state.lane121;
        state.lane08 = state.lane11 ^ state.lane08;
        state.lane03 = state.lane08 ^ state.lane03;
        state.lane03 = state.lane41 & ~state.lane03;
        state.lane03 = state.lane22 ^ state.lane03;
        // lane123 is folded with the lane22-based result built just above.
        state.lane123 = state.lane03 ^ state.lane123;
        state.lane21 = state.lane21 & state.lane121;
        state.lane21 = state.lane18 ^ state.lane21;
        state.lane21 = state.lane71 & ~state.lane21;
        state.lane21 = state.lane24 ^ state.lane21;
        state.lane21 = state.lane41 & state.lane21;
        state.lane21 = state.lane14 ^ state.lane21;
        // lane59 is updated here. Every lane59 gating step above used its incoming value, and the
        // lane53 section below uses this new one.
        state.lane59 = state.lane21 ^ state.lane59;
        state.lane100 = state.lane85 & ~state.lane100;
        state.lane100 = state.lane101 ^ state.lane100;
        state.lane100 = state.lane100 & ~state.lane96;
        state.lane101 = state.lane85 & ~state.lane102;
        state.lane101 = state.lane113 ^ state.lane101;
        state.lane101 = state.lane101 & state.lane88;
        state.lane101 = state.lane83 ^ state.lane101;
        state.lane83 = state.lane85 & ~state.lane02;
        state.lane83 = state.lane91 ^ state.lane83;
        state.lane95 = state.lane83 ^ state.lane95;
        state.lane72 = state.lane95 ^ state.lane72;
        state.lane97 = state.lane72 ^ state.lane97;
        // lane43 is rewritten here. The lane42 mask at the start used its incoming value, and the
        // lane82 section uses this one.
        state.lane43 = state.lane97 ^ state.lane43;
        state.lane91 = state.lane85 & state.lane91;
        state.lane91 = state.lane102 ^ state.lane91;
        state.lane91 = state.lane88 | state.lane91;
        state.lane91 = state.lane80 ^ state.lane91;
        state.lane91 = state.lane91 & ~state.lane104;
        state.lane91 = state.lane101 ^ state.lane91;
        state.lane103 = state.lane91 ^ state.lane103;
        // After the fold into lane124, lane103 and lane91 are reused as scratch derived from it
        // and from lane125 and lane126.
        state.lane124 = state.lane103 ^ state.lane124;
        state.lane103 = state.lane124 | state.lane125;
        state.lane91 = state.lane126 & ~state.lane124;
        state.lane86 = state.lane85 & ~state.lane86;
        state.lane86 = state.lane127 ^ state.lane86;
        state.lane84 = state.lane86 ^ state.lane84;
        state.lane84 = state.lane104 | state.lane84;
        state.lane84 = state.lane90 ^ state.lane84;
        state.lane62 = state.lane84 ^ state.lane62;
        // lane128 becomes a selector that is paired with lane66, lane04 and lane05 to build the
        // many terms below.
        state.lane128 = state.lane62 ^ state.lane128;
        state.lane62 = state.lane128 & ~state.lane66;
        state.lane84 = state.lane128 & state.lane66;
        state.lane84 = state.lane35 ^ state.lane84;
        state.lane90 = state.lane128 & state.lane65;
        state.lane86 = state.lane128 & state.lane66;
        state.lane86 = state.lane51 ^ state.lane86;
        state.lane127 = state.lane04 & ~state.lane128;
        state.lane101 = state.lane128 & ~state.lane05;
        state.lane80 = state.lane128 & state.lane60;
        state.lane80 = state.lane65 ^ state.lane80;
        state.lane97 = state.lane128 & ~state.lane66;
        state.lane97 = state.lane65 ^ state.lane97;
        state.lane72 = state.lane128 & ~state.lane35;
        state.lane72 = state.lane51 ^ state.lane72;
        state.lane95 = state.lane64 ^ state.lane128;
        // With lane128 = 0b1100, lane04 = 0b1010 and lane05 = 0b0110 the next steps give lane83 =
        // 0b1110, lane113 = 0b0100, lane21 = 0b1110, lane14 = 0b1000, lane24 = 0b1000, lane18 =
        // 0b0010, lane03 = 0b0000 and lane22 = 0b0110.
        state.lane83 = state.lane128 | state.lane04;
        state.lane113 = state.lane83 & ~state.lane04;
        state.lane21 = state.lane05 | state.lane83;
        state.lane14 = state.lane83 & ~state.lane05;
        state.lane24 = state.lane128 & state.lane04;
        state.lane18 = state.lane04 & ~state.lane24;
        state.lane03 = state.lane18 & ~state.lane05;
        state.lane22 = state.lane05 | state.lane18;
        state.lane08 = state.lane51 ^ state.lane128;
        state.lane11 = state.lane128 & state.lane66;
        state.lane15 = state.lane128 ^ state.lane04;
        state.lane13 = state.lane128 & ~state.lane65;
        state.lane13 = state.lane66 ^ state.lane13;
        state.lane64 = state.lane128 & ~state.lane64;
        state.lane64 = state.lane35 ^ state.lane64;
        state.lane19 = state.lane128 & state.lane60;
        state.lane19 = state.lane66 ^ state.lane19;
        state.lane17 = state.lane128 & ~state.lane04;
        state.lane17 = state.lane17 & ~state.lane05;
        state.lane20 = state.lane128 & state.lane63;
        state.lane20 = state.lane65 ^ state.lane20;
        state.lane23 = state.lane128 & state.lane66;
        state.lane23 = state.lane65 ^ state.lane23;
        // lane65 is reused as scratch only after all the lane128 terms that read it have run.
        state.lane65 = state.lane85 & ~state.lane102;
        state.lane65 = state.lane109 ^ state.lane65;
        state.lane100 = state.lane65 ^ state.lane100;
        state.lane93 = state.lane100 ^ state.lane93;
        // lane129 selects among the lane128 terms. lane130 and lane131 act as masks and are never
        // assigned in this method.
        state.lane129 = state.lane93 ^ state.lane129;
        state.lane93 = state.lane129 & ~state.lane66;
        state.lane93 = state.lane84 ^ state.lane93;
        state.lane19 = state.lane19 & ~state.lane129;
        state.lane19 = state.lane08 ^ state.lane19;
        state.lane08 = state.lane90 & ~state.lane129;
        state.lane08 = state.lane35 ^ state.lane08;
        state.lane08 = state.lane08 & ~state.lane130;
        state.lane20 = state.lane20 & ~state.lane129;
        state.lane20 = state.lane11 ^ state.lane20;
        state.lane51 = state.lane51 | state.lane129;
        state.lane51 = state.lane86 ^ state.lane51;
        state.lane51 = state.lane51 & ~state.lane130;
        state.lane86 = state.lane23 & ~state.lane129;
        state.lane86 = state.lane60 ^ state.lane86;
        state.lane86 = state.lane86 & ~state.lane130;
        state.lane60 = state.lane63 & ~state.lane129;
        state.lane60 = state.lane23 ^ state.lane60;
        state.lane60 = state.lane60 & ~state.lane130;
        state.lane60 = state.lane20 ^ state.lane60;
        state.lane60 = state.lane131 & ~state.lane60;
        state.lane20 = state.lane129 & ~state.lane66;
        state.lane20 = state.lane63 ^ state.lane20;
        state.lane63 = state.lane80 & ~state.lane129;
        state.lane63 = state.lane64 ^ state.lane63;
        state.lane86 = state.lane63 ^ state.lane86;
        state.lane86 = state.lane131 & ~state.lane86;
        // lane63 reads lane181 as updated in the lane48 section.
        state.lane63 = state.lane181 & ~state.lane129;
        state.lane64 = state.lane129 | state.lane95;
        state.lane64 = state.lane64 & ~state.lane130;
        state.lane72 = state.lane72 | state.lane129;
        state.lane72 = state.lane97 ^ state.lane72;
        state.lane72 = state.lane130 | state.lane72;
        state.lane72 = state.lane93 ^ state.lane72;
        state.lane60 = state.lane72 ^ state.lane60;
        // lane132 is folded with the lane72/lane60 result.
        state.lane132 = state.lane60 ^ state.lane132;
        state.lane60 = state.lane129 & state.lane62;
        state.lane60 = state.lane60 & ~state.lane130;
        state.lane60 = state.lane20 ^ state.lane60;
        state.lane60 = state.lane131 & ~state.lane60;
        state.lane20 = state.lane13 & ~state.lane129;
        state.lane20 = state.lane84 ^ state.lane20;
        state.lane64 = state.lane20 ^ state.lane64;
        state.lane86 = state.lane64 ^ state.lane86;
        // lane133 is folded here and becomes a selector in the lane38 and lane104 splits below.
        state.lane133 = state.lane86 ^ state.lane133;
        state.lane90 = state.lane129 & ~state.lane90;
        state.lane90 = state.lane13 ^ state.lane90;
        state.lane08 = state.lane90 ^ state.lane08;
        state.lane95 = state.lane129 & ~state.lane95;
        state.lane95 = state.lane84 ^ state.lane95;
        state.lane51 = state.lane95 ^ state.lane51;
        state.lane51 = state.lane131 & ~state.lane51;
        state.lane51 = state.lane08 ^ state.lane51;
        // lane134 is folded here. It later pairs with lane56 and with lane53.
        state.lane134 = state.lane51 ^ state.lane134;
        state.lane62 = state.lane129 & state.lane62;
        state.lane62 = state.lane80 ^ state.lane62;
        state.lane62 = state.lane130 | state.lane62;
        state.lane62 = state.lane19 ^ state.lane62;
        state.lane60 = state.lane62 ^ state.lane60;
        // lane135 takes this result and pairs with lane25 in the split that follows.
        state.lane135 = state.lane60 ^ state.lane135;
        // Split of lane25 and lane135. With lane25 = 0b1100 and lane135 = 0b1010 it gives lane60 =
        // 0b1110, lane62 = 0b0110, lane19 = 0b0100, lane80 = 0b1110, lane51 = 0b0010, lane08 =
        // 0b1000 and lane95 = 0b1000.
        state.lane60 = state.lane25 | state.lane135;
        state.lane62 = state.lane25 ^ state.lane135;
        state.lane19 = state.lane25 & ~state.lane135;
        state.lane80 = state.lane19 | state.lane135;
        state.lane51 = state.lane135 & ~state.lane25;
        state.lane08 = state.lane135 & ~state.lane51;
        state.lane95 = state.lane135 & state.lane25;
        // lane136 is folded with lane42 as it stood after the opening section. lane42 is rewritten
        // a little below.
        state.lane136 = state.lane42 ^ state.lane136;
        state.lane137 = state.lane136 ^ state.lane137;
        state.lane137 = state.lane82 & ~state.lane137;
        state.lane137 = state.lane138 ^ state.lane137;
        state.lane139 = state.lane137 ^ state.lane139;
        state.lane140 = state.lane139 ^ state.lane140;
        // lane137 and lane139 both get lane140 & ~lane96 & ~lane141. lane141 holds its incoming
        // value until it is reassigned after the lane167 step.
        state.lane139 = state.lane140 & ~state.lane96;
        state.lane137 = state.lane139 & ~state.lane141;
        state.lane139 = state.lane139 & ~state.lane141;
        state.lane138 = state.lane96 | state.lane140;
        state.lane136 = state.lane141 | state.lane138;
        state.lane136 = state.lane138 ^ state.lane136;
        state.lane142 = state.lane136 ^ state.lane142;
        state.lane142 = state.lane143 | state.lane142;
        state.lane136 = state.lane138 & ~state.lane96;
        state.lane136 = state.lane141 | state.lane136;
        state.lane139 = state.lane138 ^ state.lane139;
        state.lane139 = state.lane110 & ~state.lane139;
        state.lane139 = state.lane96 ^ state.lane139;
        state.lane144 = state.lane139 ^ state.lane144;
        state.lane144 = state.lane145 | state.lane144;
        state.lane139 = state.lane96 & ~state.lane140;
        state.lane146 = state.lane139 ^ state.lane146;
        state.lane146 = state.lane110 & state.lane146;
        state.lane142 = state.lane146 ^ state.lane142;
        state.lane142 = state.lane142 & ~state.lane145;
        state.lane146 = state.lane139 & ~state.lane141;
        state.lane146 = state.lane146 & ~state.lane110;
        state.lane146 = state.lane143 | state.lane146;
        state.lane139 = state.lane139 & ~state.lane141;
        state.lane139 = state.lane138 ^ state.lane139;
        state.lane147 = state.lane139 ^ state.lane147;
        state.lane147 = state.lane143 | state.lane147;
        state.lane139 = state.lane140 ^ state.lane96;
        // lane42 is rewritten only after its fold into lane136. From here it is a term of lane84
        // and lane136.
        state.lane42 = state.lane141 | state.lane139;
        state.lane42 = state.lane138 ^ state.lane42;
        state.lane84 = state.lane110 & ~state.lane42;
        state.lane137 = state.lane139 ^ state.lane137;
        state.lane137 = state.lane110 | state.lane137;
        // lane90 = lane140 & lane96 feeds several self-XOR folds, each gated by lane143's incoming
        // value.
        state.lane90 = state.lane140 & state.lane96;
        state.lane148 = state.lane90 ^ state.lane148;
        state.lane148 = state.lane143 | state.lane148;
        state.lane13 = state.lane90 & ~state.lane141;
        state.lane13 = state.lane138 ^ state.lane13;
        state.lane13 = state.lane143 | state.lane13;
        state.lane86 = state.lane141 | state.lane90;
        state.lane86 = state.lane90 ^ state.lane86;
        state.lane149 = state.lane86 ^ state.lane149;
        state.lane149 = state.lane143 | state.lane149;
        state.lane86 = state.lane90 & state.lane110;
        state.lane64 = state.lane141 | state.lane90;
        state.lane64 = state.lane139 ^ state.lane64;
        state.lane86 = state.lane64 ^ state.lane86;
        state.lane146 = state.lane86 ^ state.lane146;
        state.lane86 = state.lane96 & ~state.lane90;
        state.lane64 = state.lane141 | state.lane86;
        state.lane64 = state.lane110 & ~state.lane64;
        state.lane20 = state.lane141 | state.lane86;
        state.lane20 = state.lane138 ^ state.lane20;
        state.lane64 = state.lane20 ^ state.lane64;
        state.lane13 = state.lane64 ^ state.lane13;
        state.lane13 = state.lane13 & ~state.lane145;
        state.lane136 = state.lane86 ^ state.lane136;
        state.lane150 = state.lane136 ^ state.lane150;
        state.lane148 = state.lane150 ^ state.lane148;
        state.lane144 = state.lane148 ^ state.lane144;
        // lane151 takes the accumulated result. With lane128, lane83, lane24, lane05, lane66 and
        // lane07 it drives the steps down to the lane88 fold.
        state.lane151 = state.lane144 ^ state.lane151;
        state.lane144 = state.lane113 ^ state.lane151;
        state.lane148 = state.lane05 | state.lane144;
        state.lane150 = state.lane144 & state.lane05;
        state.lane150 = state.lane144 ^ state.lane150;
        state.lane150 = state.lane66 & ~state.lane150;
        state.lane144 = state.lane151 & ~state.lane24;
        state.lane144 = state.lane83 ^ state.lane144;
        state.lane101 = state.lane144 ^ state.lane101;
        state.lane101 = state.lane66 & ~state.lane101;
        state.lane86 = state.lane151 & state.lane15;
        state.lane86 = state.lane83 ^ state.lane86;
        state.lane86 = state.lane05 | state.lane86;
        state.lane64 = state.lane151 & ~state.lane83;
        state.lane64 = state.lane127 ^ state.lane64;
        state.lane148 = state.lane64 ^ state.lane148;
        state.lane148 = state.lane66 & ~state.lane148;
        state.lane64 = state.lane151 & state.lane128;
        state.lane86 = state.lane64 ^ state.lane86;
        state.lane148 = state.lane86 ^ state.lane148;
        state.lane148 = state.lane07 & state.lane148;
        state.lane86 = state.lane151 & ~state.lane24;
        state.lane86 = state.lane127 ^ state.lane86;
        state.lane17 = state.lane86 ^ state.lane17;
        state.lane101 = state.lane17 ^ state.lane101;
        state.lane101 = state.lane07 & state.lane101;
        state.lane17 = state.lane151 & state.lane128;
        state.lane17 = state.lane04 ^ state.lane17;
        state.lane03 = state.lane17 ^ state.lane03;
        state.lane03 = state.lane66 & state.lane03;
        state.lane17 = state.lane151 & ~state.lane83;
        state.lane17 = state.lane113 ^ state.lane17;
        state.lane03 = state.lane17 ^ state.lane03;
        state.lane03 = state.lane07 & ~state.lane03;
        state.lane15 = state.lane151 & ~state.lane15;
        state.lane15 = state.lane24 ^ state.lane15;
        state.lane14 = state.lane15 ^ state.lane14;
        state.lane15 = state.lane151 & state.lane83;
        state.lane15 = state.lane18 ^ state.lane15;
        state.lane22 = state.lane15 ^ state.lane22;
        state.lane22 = state.lane66 & state.lane22;
        // lane00 still holds lane05 | lane04 from the opening steps, so this fold mixes that early
        // value with the lane151 term.
        state.lane00 = state.lane15 ^ state.lane00;
        state.lane01 = state.lane00 ^ state.lane01;
        state.lane03 = state.lane01 ^ state.lane03;
        // XOR with lane141's incoming value, which is read here before lane141 is reassigned
        // later.
        state.lane03 = state.lane03 ^ state.lane141;
        state.lane01 = state.lane151 & state.lane128;
        state.lane01 = state.lane128 ^ state.lane01;
        state.lane01 = state.lane01 & state.lane05;
        state.lane01 = state.lane66 & ~state.lane01;
        state.lane01 = state.lane14 ^ state.lane01;
        state.lane14 = state.lane151 & ~state.lane83;
        state.lane14 = state.lane83 ^ state.lane14;
        state.lane21 = state.lane14 ^ state.lane21;
        state.lane21 = state.lane66 & state.lane21;
        state.lane21 = state.lane07 & ~state.lane21;
        state.lane21 = state.lane01 ^ state.lane21;
        // lane38 is rewritten here; the earlier lane36 mask used its incoming value. lane21,
        // lane01 and lane14 then all become lane38 & ~lane133.
        state.lane38 = state.lane21 ^ state.lane38;
        state.lane21 = state.lane38 & ~state.lane133;
        state.lane01 = state.lane38 & ~state.lane133;
        state.lane14 = state.lane38 & ~state.lane133;
        // (lane133 | lane38) ^ lane38 reduces to lane133 & ~lane38.
        state.lane83 = state.lane133 | state.lane38;
        state.lane83 = state.lane38 ^ state.lane83;
        state.lane00 = state.lane133 | state.lane38;
        state.lane15 = state.lane151 & ~state.lane128;
        state.lane15 = state.lane113 ^ state.lane15;
        state.lane113 = state.lane15 ^ state.lane05;
        state.lane22 = state.lane113 ^ state.lane22;
        state.lane101 = state.lane22 ^ state.lane101;
        state.lane56 = state.lane101 ^ state.lane56;
        // Split of lane56 and lane134. With lane56 = 0b1100 and lane134 = 0b1010 it gives lane101
        // = 0b1110, lane22 = 0b1000, lane113 = 0b0110, lane18 = 0b0010, lane24 = 0b1000, lane17 =
        // 0b0100 and lane86 = 0b1110.
        state.lane101 = state.lane134 | state.lane56;
        state.lane22 = state.lane56 & state.lane134;
        state.lane113 = state.lane56 ^ state.lane134;
        state.lane18 = state.lane134 & ~state.lane56;
        state.lane24 = state.lane134 & ~state.lane18;
        state.lane17 = state.lane56 & ~state.lane134;
        state.lane86 = state.lane134 | state.lane17;
        state.lane15 = state.lane05 | state.lane15;
        state.lane15 = state.lane144 ^ state.lane15;
        state.lane150 = state.lane15 ^ state.lane150;
        state.lane148 = state.lane150 ^ state.lane148;
        // lane88 is rewritten here. All earlier lane88 masks used its incoming value.
        state.lane88 = state.lane148 ^ state.lane88;
        // lane110 still holds its incoming value here.
        state.lane136 = state.lane110 | state.lane136;
        state.lane136 = state.lane42 ^ state.lane136;
        state.lane136 = state.lane136 & ~state.lane143;
        state.lane90 = state.lane110 | state.lane90;
        state.lane149 = state.lane90 ^ state.lane149;
        state.lane149 = state.lane145 | state.lane149;
        state.lane149 = state.lane146 ^ state.lane149;
        // lane82 takes the lane149 result and becomes the main selector for the rest of this
        // section. It works together with lane79, lane153, lane78, lane154 and the updated lane43.
        state.lane82 = state.lane149 ^ state.lane82;
        state.lane149 = state.lane82 & ~state.lane79;
        state.lane146 = state.lane149 & ~state.lane153;
        state.lane146 = state.lane82 ^ state.lane146;
        state.lane90 = state.lane78 | state.lane146;
        state.lane90 = state.lane82 ^ state.lane90;
        state.lane90 = state.lane154 | state.lane90;
        // This is the first assignment to lane110 in the method. lane110 and lane42 both get
        // lane149 & ~lane78.
        state.lane110 = state.lane149 & ~state.lane78;
        state.lane42 = state.lane149 & ~state.lane78;
        state.lane152 = state.lane82 & ~state.lane152;
        state.lane152 = state.lane155 ^ state.lane152;
        state.lane155 = state.lane43 & state.lane152;
        state.lane148 = state.lane82 | state.lane156;
        state.lane148 = state.lane148 & ~state.lane43;
        state.lane148 = state.lane152 ^ state.lane148;
        state.lane152 = state.lane79 & ~state.lane82;
        state.lane150 = state.lane152 & ~state.lane153;
        state.lane15 = state.lane150 & ~state.lane78;
        state.lane150 = state.lane78 | state.lane150;
        state.lane157 = state.lane82 | state.lane157;
        state.lane157 = state.lane158 ^ state.lane157;
        state.lane155 = state.lane157 ^ state.lane155;
        state.lane157 = state.lane79 | state.lane82;
        state.lane144 = state.lane153 | state.lane157;
        state.lane127 = state.lane78 | state.lane157;
        state.lane127 = state.lane157 ^ state.lane127;
        state.lane64 = state.lane157 & ~state.lane153;
        state.lane64 = state.lane79 ^ state.lane64;
        state.lane42 = state.lane64 ^ state.lane42;
        state.lane42 = state.lane154 | state.lane42;
        state.lane64 = state.lane157 & ~state.lane153;
        state.lane20 = state.lane157 & ~state.lane153;
        state.lane138 = state.lane157 & ~state.lane82;
        state.lane72 = state.lane153 | state.lane138;
        state.lane72 = state.lane149 ^ state.lane72;
        state.lane93 = state.lane157 & ~state.lane153;
        state.lane93 = state.lane78 | state.lane93;
        state.lane159 = state.lane82 & state.lane159;
        state.lane159 = state.lane43 & ~state.lane159;
        state.lane97 = state.lane79 & state.lane82;
        state.lane23 = state.lane97 & ~state.lane153;
        state.lane23 = state.lane82 ^ state.lane23;
        state.lane11 = state.lane78 | state.lane23;
        state.lane23 = state.lane23 & state.lane78;
        state.lane23 = state.lane82 ^ state.lane23;
        state.lane23 = state.lane154 | state.lane23;
        state.lane100 = state.lane82 & ~state.lane97;
        state.lane65 = state.lane153 | state.lane100;
        state.lane65 = state.lane157 ^ state.lane65;
        state.lane150 = state.lane65 ^ state.lane150;
        state.lane90 = state.lane150 ^ state.lane90;
        state.lane20 = state.lane100 ^ state.lane20;
        // lane76 still holds lane78 | lane79 from the lane48 section.
        state.lane76 = state.lane20 ^ state.lane76;
        state.lane76 = state.lane76 & ~state.lane154;
        state.lane76 = state.lane127 ^ state.lane76;
        state.lane76 = state.lane111 & ~state.lane76;
        state.lane15 = state.lane97 ^ state.lane15;
        state.lane127 = state.lane97 & ~state.lane153;
        state.lane127 = state.lane152 ^ state.lane127;
        state.lane152 = state.lane153 | state.lane82;
        state.lane152 = state.lane157 ^ state.lane152;
        state.lane152 = state.lane78 & ~state.lane152;
        state.lane152 = state.lane82 ^ state.lane152;
        state.lane152 = state.lane152 & ~state.lane154;
        state.lane160 = state.lane160 & ~state.lane82;
        state.lane161 = state.lane82 & state.lane161;
        state.lane161 = state.lane162 ^ state.lane161;
        state.lane161 = state.lane43 & state.lane161;
        state.lane161 = state.lane163 ^ state.lane161;
        state.lane161 = state.lane78 | state.lane161;
        state.lane161 = state.lane155 ^ state.lane161;
        // This is the second update of lane48. The lane48 masks above used its first updated
        // value, and the lane53 section below uses this one.
        state.lane48 = state.lane161 ^ state.lane48;
        state.lane161 = state.lane48 & ~state.lane24;
        state.lane161 = state.lane56 ^ state.lane161;
        state.lane161 = state.lane59 | state.lane161;
        state.lane155 = state.lane48 & ~state.lane17;
        // lane163 becomes lane79 ^ lane82, after its incoming value was read in the lane161 step
        // above.
        state.lane163 = state.lane79 ^ state.lane82;
        state.lane162 = state.lane163 & ~state.lane153;
        state.lane162 = state.lane97 ^ state.lane162;
        state.lane11 = state.lane162 ^ state.lane11;
        state.lane23 = state.lane11 ^ state.lane23;
        state.lane144 = state.lane163 ^ state.lane144;
        state.lane93 = state.lane144 ^ state.lane93;
        state.lane42 = state.lane93 ^ state.lane42;
        state.lane76 = state.lane42 ^ state.lane76;
        state.lane164 = state.lane76 ^ state.lane164;
        // lane164 selects among the lane25/lane135 split values. lane164 & lane25 ^ lane25 equals
        // lane25 & ~lane164, so 0b1100 with lane164 = 0b1010 gives 0b0100.
        state.lane76 = state.lane164 & state.lane25;
        state.lane76 = state.lane25 ^ state.lane76;
        state.lane42 = state.lane60 ^ state.lane164;
        state.lane93 = state.lane164 & state.lane25;
        state.lane93 = state.lane135 ^ state.lane93;
        state.lane144 = state.lane164 & state.lane51;
        state.lane11 = state.lane164 & ~state.lane25;
        state.lane11 = state.lane25 ^ state.lane11;
        state.lane162 = state.lane164 & state.lane135;
        state.lane162 = state.lane51 ^ state.lane162;
        state.lane97 = state.lane164 & state.lane19;
        state.lane97 = state.lane80 ^ state.lane97;
        state.lane80 = state.lane164 & state.lane80;
        state.lane80 = state.lane95 ^ state.lane80;
        state.lane157 = state.lane164 & ~state.lane62;
        state.lane157 = state.lane51 ^ state.lane157;
        state.lane20 = state.lane164 & ~state.lane25;
        state.lane20 = state.lane135 ^ state.lane20;
        state.lane100 = state.lane164 & ~state.lane25;
        state.lane100 = state.lane19 ^ state.lane100;
        state.lane150 = state.lane164 & state.lane62;
        state.lane150 = state.lane62 ^ state.lane150;
        state.lane65 = state.lane164 & ~state.lane60;
        state.lane65 = state.lane95 ^ state.lane65;
        state.lane95 = state.lane164 & state.lane25;
        state.lane95 = state.lane19 ^ state.lane95;
        state.lane19 = state.lane163 & ~state.lane153;
        state.lane19 = state.lane149 ^ state.lane19;
        state.lane110 = state.lane19 ^ state.lane110;
        state.lane110 = state.lane110 & ~state.lane154;
        state.lane110 = state.lane111 & ~state.lane110;
        state.lane19 = state.lane78 | state.lane163;
        state.lane19 = state.lane146 ^ state.lane19;
        state.lane19 = state.lane19 & ~state.lane154;
        state.lane19 = state.lane15 ^ state.lane19;
        state.lane19 = state.lane111 & state.lane19;
        state.lane19 = state.lane90 ^ state.lane19;
        // lane165 is folded with the lane111-gated lane19 result.
        state.lane165 = state.lane19 ^ state.lane165;
        state.lane64 = state.lane163 ^ state.lane64;
        state.lane64 = state.lane78 | state.lane64;
        state.lane64 = state.lane72 ^ state.lane64;
        state.lane152 = state.lane64 ^ state.lane152;
        state.lane110 = state.lane152 ^ state.lane110;
        // lane143 is rewritten here, after every lane143 gating step above has used its incoming
        // value.
        state.lane143 = state.lane110 ^ state.lane143;
        state.lane166 = state.lane166 & ~state.lane82;
        state.lane167 = state.lane82 & state.lane167;
        state.lane167 = state.lane43 & state.lane167;
        state.lane168 = state.lane82 & ~state.lane168;
        state.lane168 = state.lane169 ^ state.lane168;
        state.lane168 = state.lane43 & state.lane168;
        state.lane168 = state.lane160 ^ state.lane168;
        state.lane168 = state.lane78 | state.lane168;
        state.lane170 = state.lane82 & state.lane170;
        state.lane170 = state.lane171 ^ state.lane170;
        state.lane170 = state.lane43 & state.lane170;
        state.lane170 = state.lane166 ^ state.lane170;
        state.lane170 = state.lane78 | state.lane170;
        state.lane170 = state.lane148 ^ state.lane170;
        // lane85 is rewritten only here, after all the lane85 masks above, so they all see its
        // earlier value.
        state.lane85 = state.lane170 ^ state.lane85;
        state.lane170 = state.lane78 | state.lane82;
        state.lane170 = state.lane127 ^ state.lane170;
        state.lane170 = state.lane154 | state.lane170;
        state.lane172 = state.lane82 & ~state.lane172;
        state.lane172 = state.lane173 ^ state.lane172;
        state.lane173 = state.lane153 | state.lane82;
        state.lane173 = state.lane78 | state.lane173;
        state.lane173 = state.lane138 ^ state.lane173;
        state.lane170 = state.lane173 ^ state.lane170;
        state.lane170 = state.lane111 & ~state.lane170;
        state.lane170 = state.lane23 ^ state.lane170;
        // lane104 is rewritten here; earlier lane104 gating used its incoming value. Together with
        // lane38 and lane133 it builds the split used in the lane28 section.
        state.lane104 = state.lane170 ^ state.lane104;
        state.lane170 = state.lane38 | state.lane104;
        state.lane23 = state.lane133 | state.lane170;
        state.lane170 = state.lane133 | state.lane170;
        state.lane170 = state.lane104 ^ state.lane170;
        state.lane173 = state.lane104 ^ state.lane38;
        state.lane138 = state.lane133 | state.lane173;
        state.lane127 = state.lane173 & ~state.lane133;
        state.lane148 = state.lane173 ^ state.lane133;
        state.lane166 = state.lane38 & ~state.lane104;
        state.lane171 = state.lane38 & ~state.lane166;
        state.lane171 = state.lane133 | state.lane171;
        state.lane171 = state.lane166 ^ state.lane171;
        state.lane21 = state.lane166 ^ state.lane21;
        state.lane127 = state.lane166 ^ state.lane127;
        // lane160's masked value was already used in the lane168 step above, so lane160 can take
        // this new term.
        state.lane160 = state.lane104 & state.lane38;
        state.lane160 = state.lane160 ^ state.lane133;
        state.lane169 = state.lane104 & ~state.lane38;
        state.lane110 = state.lane38 | state.lane169;
        state.lane138 = state.lane110 ^ state.lane138;
        state.lane110 = state.lane110 & ~state.lane133;
        state.lane110 = state.lane104 ^ state.lane110;
        state.lane152 = state.lane133 | state.lane169;
        state.lane152 = state.lane173 ^ state.lane152;
        state.lane173 = state.lane169 & ~state.lane133;
        state.lane14 = state.lane169 ^ state.lane14;
        state.lane174 = state.lane82 & ~state.lane174;
        state.lane174 = state.lane126 ^ state.lane174;
        state.lane174 = state.lane43 & ~state.lane174;
        state.lane174 = state.lane172 ^ state.lane174;
        state.lane168 = state.lane174 ^ state.lane168;
        // lane28 is rewritten here; the lane27 fold at the start used its incoming value. Together
        // with lane180 it selects the terms below.
        state.lane28 = state.lane168 ^ state.lane28;
        state.lane170 = state.lane170 & ~state.lane28;
        state.lane170 = state.lane148 ^ state.lane170;
        state.lane168 = state.lane83 & state.lane28;
        state.lane168 = state.lane00 ^ state.lane168;
        state.lane168 = state.lane180 & ~state.lane168;
        state.lane110 = state.lane28 | state.lane110;
        state.lane01 = state.lane28 & ~state.lane01;
        state.lane01 = state.lane138 ^ state.lane01;
        state.lane83 = state.lane83 & state.lane28;
        state.lane83 = state.lane23 ^ state.lane83;
        state.lane168 = state.lane83 ^ state.lane168;
        // lane166 & ~lane28 ^ lane166 reduces to lane166 & lane28, which lane180 then masks.
        state.lane83 = state.lane166 & ~state.lane28;
        state.lane83 = state.lane166 ^ state.lane83;
        state.lane83 = state.lane180 & ~state.lane83;
        state.lane83 = state.lane01 ^ state.lane83;
        state.lane152 = state.lane28 & ~state.lane152;
        state.lane152 = state.lane148 ^ state.lane152;
        state.lane00 = state.lane28 & ~state.lane00;
        state.lane00 = state.lane127 ^ state.lane00;
        state.lane00 = state.lane180 & ~state.lane00;
        state.lane00 = state.lane110 ^ state.lane00;
        state.lane166 = state.lane28 & ~state.lane166;
        state.lane166 = state.lane104 ^ state.lane166;
        state.lane166 = state.lane180 & ~state.lane166;
        state.lane166 = state.lane170 ^ state.lane166;
        state.lane171 = state.lane171 ^ state.lane28;
        state.lane170 = state.lane28 & ~state.lane160;
        state.lane170 = state.lane104 ^ state.lane170;
        state.lane170 = state.lane170 & state.lane180;
        state.lane170 = state.lane171 ^ state.lane170;
        state.lane160 = state.lane28 | state.lane160;
        state.lane160 = state.lane148 ^ state.lane160;
        state.lane160 = state.lane180 & ~state.lane160;
        state.lane148 = state.lane38 | state.lane28;
        state.lane14 = state.lane14 & state.lane28;
        state.lane14 = state.lane21 ^ state.lane14;
        state.lane14 = state.lane180 & ~state.lane14;
        state.lane14 = state.lane152 ^ state.lane14;
        state.lane152 = state.lane28 & ~state.lane38;
        state.lane173 = state.lane173 & state.lane28;
        state.lane173 = state.lane38 ^ state.lane173;
        state.lane160 = state.lane173 ^ state.lane160;
        state.lane173 = state.lane28 & ~state.lane38;
        state.lane175 = state.lane82 & state.lane175;
        state.lane175 = state.lane176 ^ state.lane175;
        state.lane167 = state.lane175 ^ state.lane167;
        state.lane167 = state.lane167 & ~state.lane78;
        state.lane158 = state.lane82 & ~state.lane158;
        state.lane158 = state.lane177 ^ state.lane158;
        state.lane159 = state.lane158 ^ state.lane159;
        state.lane167 = state.lane159 ^ state.lane167;
        // lane140 still holds its fold result from the lane136 section. The lane178 section
        // overwrites it, so this read must stay first.
        state.lane167 = state.lane167 ^ state.lane140;
        // lane141 is reassigned only after all its mask uses above.
        state.lane141 = state.lane140 & ~state.lane141;
        state.lane141 = state.lane139 ^ state.lane141;
        state.lane137 = state.lane141 ^ state.lane137;
        state.lane136 = state.lane137 ^ state.lane136;
        state.lane13 = state.lane136 ^ state.lane13;
        // lane178 takes this result and, with lane120, lane79 and lane06, drives the next split.
        state.lane178 = state.lane13 ^ state.lane178;
        state.lane13 = state.lane120 & ~state.lane178;
        state.lane136 = state.lane79 & state.lane13;
        state.lane137 = state.lane178 & state.lane120;
        state.lane139 = state.lane79 & state.lane137;
        state.lane139 = state.lane13 ^ state.lane139;
        state.lane139 = state.lane06 | state.lane139;
        state.lane13 = state.lane120 | state.lane178;
        state.lane13 = state.lane79 & ~state.lane13;
        state.lane13 = state.lane13 & state.lane06;
        state.lane13 = state.lane98 ^ state.lane13;
        state.lane98 = state.lane178 & ~state.lane120;
        state.lane140 = state.lane79 & state.lane98;
        state.lane140 = state.lane98 ^ state.lane140;
        state.lane140 = state.lane140 & state.lane06;
        state.lane136 = state.lane98 ^ state.lane136;
        state.lane159 = state.lane06 | state.lane136;
        state.lane136 = state.lane136 & state.lane06;
        state.lane98 = state.lane120 | state.lane98;
        state.lane158 = state.lane79 & state.lane98;
        state.lane158 = state.lane137 ^ state.lane158;
        state.lane136 = state.lane158 ^ state.lane136;
        state.lane98 = state.lane98 ^ state.lane79;
        state.lane98 = state.lane06 & state.lane98;
        state.lane98 = state.lane74 ^ state.lane98;
        state.lane98 = state.lane41 & ~state.lane98;
        state.lane74 = state.lane178 & ~state.lane06;
        state.lane74 = state.lane118 ^ state.lane74;
        state.lane74 = state.lane41 & ~state.lane74;
        state.lane74 = state.lane136 ^ state.lane74;
        state.lane74 = state.lane74 & ~state.lane111;
        state.lane136 = state.lane178 ^ state.lane120;
        state.lane58 = state.lane136 ^ state.lane58;
        state.lane58 = state.lane41 & state.lane58;
        state.lane58 = state.lane13 ^ state.lane58;
        state.lane13 = state.lane79 & ~state.lane136;
        state.lane13 = state.lane120 ^ state.lane13;
        state.lane118 = state.lane06 | state.lane13;
        state.lane13 = state.lane06 | state.lane13;
        state.lane158 = state.lane79 & ~state.lane136;
        state.lane158 = state.lane178 ^ state.lane158;
        state.lane13 = state.lane158 ^ state.lane13;
        state.lane13 = state.lane41 & ~state.lane13;
        state.lane13 = state.lane159 ^ state.lane13;
        state.lane13 = state.lane13 & ~state.lane111;
        state.lane159 = state.lane79 & ~state.lane136;
        state.lane159 = state.lane06 | state.lane159;
        state.lane137 = state.lane79 & ~state.lane178;
        state.lane137 = state.lane136 ^ state.lane137;
        state.lane137 = state.lane137 ^ state.lane06;
        state.lane61 = state.lane178 ^ state.lane61;
        state.lane139 = state.lane61 ^ state.lane139;
        state.lane81 = state.lane139 ^ state.lane81;
        state.lane13 = state.lane81 ^ state.lane13;
        // lane102 is rewritten here; earlier reads used its incoming value. The next step masks
        // the lane93 value from the lane164 split with this new lane102.
        state.lane102 = state.lane13 ^ state.lane102;
        state.lane93 = state.lane93 & ~state.lane102;
        state.lane13 = state.lane41 & state.lane61;
        state.lane13 = state.lane137 ^ state.lane13;
        state.lane74 = state.lane13 ^ state.lane74;
        // lane32 is rewritten here; the lane29 and lane36 steps used its incoming value. The terms
        // below split it with lane28 and lane38.
        state.lane32 = state.lane74 ^ state.lane32;
        state.lane74 = state.lane32 ^ state.lane28;
        state.lane13 = state.lane38 | state.lane32;
        state.lane13 = state.lane74 ^ state.lane13;
        // With lane32 = 0b1100 and lane28 = 0b1010, lane74 above is 0b0110, lane137 here is
        // 0b0100, and later lane110 = 0b0010 and lane171 = 0b1110 before lane38 masks them.
        state.lane137 = state.lane32 & ~state.lane28;
        state.lane81 = state.lane137 & ~state.lane38;
        state.lane139 = state.lane137 & ~state.lane38;
        state.lane177 = state.lane28 | state.lane137;
        state.lane175 = state.lane177 & ~state.lane38;
        state.lane176 = state.lane177 & ~state.lane38;
        state.lane176 = state.lane28 ^ state.lane176;
        state.lane173 = state.lane137 ^ state.lane173;
        state.lane21 = state.lane137 & ~state.lane38;
        state.lane21 = state.lane28 ^ state.lane21;
        state.lane171 = state.lane32 | state.lane28;
        state.lane148 = state.lane171 ^ state.lane148;
        state.lane171 = state.lane32 & ~state.lane38;
        state.lane110 = state.lane28 & ~state.lane32;
        state.lane139 = state.lane110 ^ state.lane139;
        state.lane127 = state.lane28 & ~state.lane110;
        state.lane175 = state.lane127 ^ state.lane175;
        state.lane01 = state.lane38 | state.lane127;
        state.lane01 = state.lane110 ^ state.lane01;
        state.lane23 = state.lane110 & ~state.lane38;
        state.lane23 = state.lane177 ^ state.lane23;
        state.lane177 = state.lane110 ^ state.lane38;
        state.lane138 = state.lane32 & ~state.lane38;
        state.lane138 = state.lane32 ^ state.lane138;
        state.lane174 = state.lane32 & state.lane28;
        state.lane174 = state.lane174 & ~state.lane38;
        state.lane174 = state.lane127 ^ state.lane174;
        state.lane118 = state.lane61 ^ state.lane118;
        state.lane118 = state.lane41 & state.lane118;
        state.lane159 = state.lane61 ^ state.lane159;
        state.lane118 = state.lane159 ^ state.lane118;
        state.lane118 = state.lane118 | state.lane111;
        state.lane118 = state.lane58 ^ state.lane118;
        // lane179 is folded with the lane58 result gated by lane111.
        state.lane179 = state.lane118 ^ state.lane179;
        state.lane118 = state.lane79 & state.lane178;
        state.lane118 = state.lane136 ^ state.lane118;
        state.lane136 = state.lane06 & state.lane118;
        state.lane136 = state.lane61 ^ state.lane136;
        state.lane98 = state.lane136 ^ state.lane98;
        state.lane118 = state.lane06 & ~state.lane118;
        state.lane118 = state.lane158 ^ state.lane118;
        state.lane118 = state.lane41 & state.lane118;
        state.lane118 = state.lane140 ^ state.lane118;
        state.lane118 = state.lane111 | state.lane118;
        state.lane118 = state.lane98 ^ state.lane118;
        // lane53 is rewritten here; earlier lane53 masks used its incoming value. The final steps
        // mix it with lane134, the second lane48 update, lane59, lane17, lane18 and lane113.
        state.lane53 = state.lane118 ^ state.lane53;
        state.lane118 = state.lane53 & state.lane134;
        state.lane118 = state.lane134 ^ state.lane118;
        state.lane118 = state.lane48 & ~state.lane118;
        state.lane98 = state.lane53 & state.lane17;
        state.lane98 = state.lane134 ^ state.lane98;
        state.lane140 = state.lane48 & ~state.lane98;
        // lane98 gets the same value as lane140 in the step above.
        state.lane98 = state.lane48 & ~state.lane98;
        state.lane158 = state.lane134 ^ state.lane53;
        state.lane158 = state.lane48 & ~state.lane158;
        state.lane136 = state.lane53 & state.lane113;
        state.lane136 = state.lane113 ^ state.lane136;
        state.lane61 = state.lane48 & ~state.lane53;
        state.lane58 = state.lane53 & state.lane134;
        state.lane58 = state.lane24 ^ state.lane58;
        state.lane58 = state.lane48 & ~state.lane58;
        state.lane159 = state.lane53 & ~state.lane17;
        state.lane159 = state.lane18 ^ state.lane159;
        state.lane61 = state.lane159 ^ state.lane61;
        state.lane118 = state.lane159 ^ state.lane118;
        state.lane118 = state.lane118 & ~state.lane59;
        state.lane159 = state.lane53 & ~state.lane134;
        state.lane159 = state.lane18 ^ state.lane159;
        state.lane159 = state.lane48 & state.lane159;
        state.lane127 = state.lane53 & state.lane18;
        state.lane127 = state.lane18 ^ state.lane127;
        state.lane172 = state.lane53 & ~state.lane18;
        state.lane172 = state.lane56 ^ state.lane172;
        state.lane158 = state.lane172 ^ state.lane158;
        state.lane158 = state.lane158 & ~state.lane59;
        state.lane101 = state.lane53 & ~state.lane101;
        state.lane101 = state.lane101 & ~state.lane48;
        state.lane101 = state.lane59 | state.lane101;
        state.lane101 = state.lane61 ^ state.lane101;
        state.lane61 = state.lane53 & state.lane56;
        state.lane61 = state.lane24 ^ state.lane61;
        state.lane61 = state.lane48 & ~state.lane61;
        state.lane172 = state.lane53 & state.lane134;
        state.lane172 = state.lane48 & ~state.lane172;
        state.lane172 = state.lane136 ^ state.lane172;
        state.lane172 = state.lane172 & ~state.lane59;
        state.lane169 = state.lane53 & ~state.lane18;
        state.lane169 = state.lane134 ^ state.lane169;
        state.lane155 = state.lane169 ^ state.lane155;
        // lane161 ends as its lane59-gated value from the second lane48 update XORed with the
        // lane155 chain. The scratch lanes written along the way keep their last values in the
        // shared state after return.
        state.lane161 = state.lane155 ^ state.lane161;

    }

}
