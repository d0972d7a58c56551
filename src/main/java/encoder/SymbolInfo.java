/*
 * Describes each supported symbol size as an id, outer and data-region dimensions, and an
 * error-correction block layout. At construction it derives a total codeword count from that
 * layout. The shared SYMBOLS table holds 48 entries, square sizes first and then rectangular ones.
 * Callers pick an entry and read its final fields.
 */
package encoder;

import blocks.BlockSpec;

import ecc.ErrorCorrectionBlocks;

/**
 * Symbol metadata and supported capacity combinations for encodation.
 */
public final class SymbolInfo {

    /**
     * Entries are ordered by symbolId, which equals array index plus one, so SYMBOLS[0] has id 1
     * and SYMBOLS[47] has id 48. The first 24 have equal width and height, and the rest are taller
     * than they are wide. Entry 24 is the only one built from two BlockSpecs, and its capacity
     * sums both groups.
     */
    public static final SymbolInfo[] SYMBOLS = {
            // square symbols
            new SymbolInfo(1, 10, 10, 8, 8, new ErrorCorrectionBlocks(5, new BlockSpec(1, 3, 3))),
            new SymbolInfo(2, 12, 12, 10, 10, new ErrorCorrectionBlocks(7, new BlockSpec(1, 5, 3))),
            new SymbolInfo(3, 14, 14, 12, 12, new ErrorCorrectionBlocks(10, new BlockSpec(1, 8, 3))),
            new SymbolInfo(4, 16, 16, 14, 14, new ErrorCorrectionBlocks(12, new BlockSpec(1, 12, 3))),
            new SymbolInfo(5, 18, 18, 16, 16, new ErrorCorrectionBlocks(14, new BlockSpec(1, 18, 3))),
            new SymbolInfo(6, 20, 20, 18, 18, new ErrorCorrectionBlocks(18, new BlockSpec(1, 22, 3))),
            new SymbolInfo(7, 22, 22, 20, 20, new ErrorCorrectionBlocks(20, new BlockSpec(1, 30, 3))),
            new SymbolInfo(8, 24, 24, 22, 22, new ErrorCorrectionBlocks(24, new BlockSpec(1, 36, 3))),
            new SymbolInfo(9, 26, 26, 24, 24, new ErrorCorrectionBlocks(28, new BlockSpec(1, 44, 3))),
            new SymbolInfo(10, 32, 32, 14, 14, new ErrorCorrectionBlocks(36, new BlockSpec(1, 62, 3))),
            new SymbolInfo(11, 36, 36, 16, 16, new ErrorCorrectionBlocks(42, new BlockSpec(1, 86, 3))),
            new SymbolInfo(12, 40, 40, 18, 18, new ErrorCorrectionBlocks(48, new BlockSpec(1, 114, 3))),
            new SymbolInfo(13, 44, 44, 20, 20, new ErrorCorrectionBlocks(56, new BlockSpec(1, 144, 3))),
            new SymbolInfo(14, 48, 48, 22, 22, new ErrorCorrectionBlocks(68, new BlockSpec(1, 174, 3))),
            new SymbolInfo(15, 52, 52, 24, 24, new ErrorCorrectionBlocks(42, new BlockSpec(2, 102, 3))),
            new SymbolInfo(16, 64, 64, 14, 14, new ErrorCorrectionBlocks(56, new BlockSpec(2, 140, 3))),
            new SymbolInfo(17, 72, 72, 16, 16, new ErrorCorrectionBlocks(36, new BlockSpec(4, 92, 3))),
            new SymbolInfo(18, 80, 80, 18, 18, new ErrorCorrectionBlocks(48, new BlockSpec(4, 114, 3))),
            new SymbolInfo(19, 88, 88, 20, 20, new ErrorCorrectionBlocks(56, new BlockSpec(4, 144, 3))),
            new SymbolInfo(20, 96, 96, 22, 22, new ErrorCorrectionBlocks(68, new BlockSpec(4, 174, 3))),
            new SymbolInfo(21, 104, 104, 24, 24, new ErrorCorrectionBlocks(56, new BlockSpec(6, 136, 3))),
            new SymbolInfo(22, 120, 120, 18, 18, new ErrorCorrectionBlocks(68, new BlockSpec(6, 175, 3))),
            new SymbolInfo(23, 132, 132, 20, 20, new ErrorCorrectionBlocks(62, new BlockSpec(8, 163, 3))),
            new SymbolInfo(24, 144, 144, 22, 22, new ErrorCorrectionBlocks(
                    new BlockSpec(8, 156, 3),
                    new BlockSpec(2, 155, 3))),
            // rectangular symbols
            new SymbolInfo(25, 8, 18, 6, 16, new ErrorCorrectionBlocks(7, new BlockSpec(1, 5, 3))),
            new SymbolInfo(26, 8, 32, 6, 14, new ErrorCorrectionBlocks(11, new BlockSpec(1, 10, 3))),
            new SymbolInfo(27, 12, 26, 10, 24, new ErrorCorrectionBlocks(14, new BlockSpec(1, 16, 3))),
            new SymbolInfo(28, 12, 36, 10, 16, new ErrorCorrectionBlocks(18, new BlockSpec(1, 22, 3))),
            new SymbolInfo(29, 16, 36, 14, 16, new ErrorCorrectionBlocks(24, new BlockSpec(1, 32, 3))),
            new SymbolInfo(30, 16, 48, 14, 22, new ErrorCorrectionBlocks(28, new BlockSpec(1, 49, 3))),
            new SymbolInfo(31, 8, 48, 6, 22, new ErrorCorrectionBlocks(15, new BlockSpec(1, 18, 3))),
            new SymbolInfo(32, 8, 64, 6, 14, new ErrorCorrectionBlocks(18, new BlockSpec(1, 24, 3))),
            new SymbolInfo(33, 8, 80, 6, 18, new ErrorCorrectionBlocks(22, new BlockSpec(1, 32, 3))),
            new SymbolInfo(34, 8, 96, 6, 22, new ErrorCorrectionBlocks(28, new BlockSpec(1, 38, 3))),
            new SymbolInfo(35, 8, 120, 6, 18, new ErrorCorrectionBlocks(32, new BlockSpec(1, 49, 3))),
            new SymbolInfo(36, 8, 144, 6, 22, new ErrorCorrectionBlocks(36, new BlockSpec(1, 63, 3))),
            new SymbolInfo(37, 12, 64, 10, 14, new ErrorCorrectionBlocks(27, new BlockSpec(1, 43, 3))),
            new SymbolInfo(38, 12, 88, 10, 20, new ErrorCorrectionBlocks(36, new BlockSpec(1, 64, 3))),
            new SymbolInfo(39, 16, 64, 14, 14, new ErrorCorrectionBlocks(36, new BlockSpec(1, 62, 3))),
            new SymbolInfo(40, 20, 36, 18, 16, new ErrorCorrectionBlocks(28, new BlockSpec(1, 44, 3))),
            new SymbolInfo(41, 20, 44, 18, 20, new ErrorCorrectionBlocks(34, new BlockSpec(1, 56, 3))),
            new SymbolInfo(42, 20, 64, 18, 14, new ErrorCorrectionBlocks(42, new BlockSpec(1, 84, 3))),
            new SymbolInfo(43, 22, 48, 20, 22, new ErrorCorrectionBlocks(38, new BlockSpec(1, 72, 3))),
            new SymbolInfo(44, 24, 48, 22, 22, new ErrorCorrectionBlocks(41, new BlockSpec(1, 80, 3))),
            new SymbolInfo(45, 24, 64, 22, 14, new ErrorCorrectionBlocks(46, new BlockSpec(1, 108, 3))),
            new SymbolInfo(46, 26, 40, 24, 18, new ErrorCorrectionBlocks(38, new BlockSpec(1, 70, 3))),
            new SymbolInfo(47, 26, 48, 24, 22, new ErrorCorrectionBlocks(42, new BlockSpec(1, 90, 3))),
            new SymbolInfo(48, 26, 64, 24, 14, new ErrorCorrectionBlocks(50, new BlockSpec(1, 118, 3))),
    };

    /**
     * Identifier printed by toString. It matches the entry's position in SYMBOLS plus one.
     */
    public final int symbolId;
    public final int width;              // Symbol's width
    public final int height;             // Symbol's height
    public final int dataWidth;          // Symbol's data width
    public final int dataHeight;         // Symbol's data height
    /**
     * Sum over every block group of count times (dataCodewords plus ecCodewords), so it counts
     * error-correction codewords as well as data codewords.
     */
    public final int dataCapacity;

    /**
     * Supplies the block groups and the single ecCodewords value that is added to each block's
     * data codeword count.
     */
    public final ErrorCorrectionBlocks errorCorrection;

    /**
     * Stores its arguments without validation, then derives dataCapacity. A null errorCorrection
     * fails with NullPointerException when its blocks are read.
     */
    public SymbolInfo(int symbolId, int width, int height, int dataWidth, int dataHeight,
               ErrorCorrectionBlocks errorCorrection) {
        this.symbolId = symbolId;
        this.width = width;
        this.height = height;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.errorCorrection = errorCorrection;
        int total = 0;
        // Each group contributes count blocks, and each block holds its own data codewords plus
        // the shared ecCodewords. For example, a group of 2 blocks with 10 data codewords and
        // ecCodewords 7 adds 2 * (10 + 7) = 34, and an empty block array leaves the total at 0.
        for (BlockSpec blocks : (BlockSpec[]) errorCorrection.blocks) {
            total += blocks.count * (blocks.dataCodewords + errorCorrection.ecCodewords);
        }
        dataCapacity = total;
    }

    @Override
    public String toString() {
        // Returns only the id as decimal text, for example "12" for the 40 by 40 entry, so two
        // entries with the same id would print alike.
        return String.valueOf(symbolId);
    }

}
