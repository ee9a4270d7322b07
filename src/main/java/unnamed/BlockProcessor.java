package unnamed;

/**
 * One step of a block network over a shared CipherState. The networks work on the state's words
 * alone; the two arrays are part of the step's form and are not read or written.
 */
interface BlockProcessor {
    void permute(byte[] input, byte[] output);
}
