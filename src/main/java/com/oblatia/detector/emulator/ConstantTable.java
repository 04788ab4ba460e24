/*
 * Holds a fixed table of public int constants, each named after the value it holds, plus maskByte,
 * which reduces an int to its low byte unless that byte is 0x00 or 0xFF.
 */
package com.oblatia.detector.emulator;

/**
 * The class is final and its only constructor is private, so it only serves as a holder for static
 * members.
 */
public final class ConstantTable {
    /**
     * These are static final int fields initialized with literals, so they are compile-time
     * constants. Callers compile the value directly into their own code, which means changing a
     * value here requires recompiling every caller.
     */
    public static final int constA_80 = 80;
    public static final int constA0_61 = 61;
    public static final int constA1_6 = 6;
    public static final int constA2_152 = 152;
    public static final int constB_77 = 77;
    public static final int constB0_52 = 52;
    public static final int constB1_5 = 5;
    public static final int constB2_184 = 184;
    public static final int constC_81 = 81;
    public static final int constC0_58 = 58;
    public static final int constC1_173 = 173;
    public static final int constC2_224 = 224;
    public static final int constD_76 = 76;
    public static final int constD0_51 = 51;
    public static final int constD1_205 = 205;
    public static final int constD2_163 = 163;
    public static final int constE_33 = 33;
    public static final int constE0_57 = 57;
    public static final int constE1_168 = 168;
    public static final int constE2_195 = 195;
    public static final int constF_31 = 31;
    public static final int constF0_82 = 82;
    public static final int constF1_200 = 200;
    public static final int constF2_153 = 153;
    public static final int constG_48 = 48;
    public static final int constG0_85 = 85;
    public static final int constG1_146 = 146;
    public static final int constG2_185 = 185;
    public static final int constH_46 = 46;
    public static final int constH0_86 = 86;
    public static final int constH1_178 = 178;
    public static final int constH2_225 = 225;
    public static final int constI_47 = 47;
    public static final int constI0_87 = 87;
    public static final int constI1_210 = 210;
    public static final int constI2_164 = 164;
    public static final int constJ_45 = 45;
    public static final int constJ0_84 = 84;
    public static final int constJ1_218 = 218;
    public static final int constJ2_196 = 196;
    public static final int constK_49 = 49;
    public static final int constK0_88 = 88;
    public static final int constK1_157 = 157;
    public static final int constK2_44 = 44;
    public static final int constL_20 = 20;
    public static final int constL0_83 = 83;
    public static final int constL1_189 = 189;
    /**
     * The value 512 is one of three entries that do not fit in a byte. Its low byte is 0, so
     * maskByte(512) returns 512 unchanged.
     */
    public static final int constL2_512 = 512;
    public static final int constM_19 = 19;
    public static final int constM0_32 = 32;
    public static final int constM1_128 = 128;
    /**
     * This is the only negative entry. Every other value lies between 0 and 768.
     */
    public static final int constM2_neg1 = -1;
    public static final int constN_18 = 18;
    public static final int constN0_141 = 141;
    public static final int constN1_127 = 127;
    public static final int constN2_103 = 103;
    public static final int constO_28 = 28;
    public static final int constO0_142 = 142;
    public static final int constO1_123 = 123;
    public static final int constO2_106 = 106;
    public static final int constP_21 = 21;
    public static final int constP0_131 = 131;
    public static final int constP1_125 = 125;
    public static final int constP2_107 = 107;
    public static final int constQ_26 = 26;
    public static final int constQ0_130 = 130;
    public static final int constQ1_35 = 35;
    public static final int constQ2_108 = 108;
    public static final int constR_27 = 27;
    public static final int constR0_129 = 129;
    public static final int constR1_34 = 34;
    public static final int constR2_105 = 105;
    public static final int constS_24 = 24;
    public static final int constS0_143 = 143;
    /**
     * The value here is zero, and maskByte(0) returns 0 because a low byte of 0x00 takes the
     * unmasked branch.
     */
    public static final int constS1_0 = 0;
    public static final int constS2_109 = 109;
    public static final int constT_22 = 22;
    public static final int constT0_112 = 112;
    public static final int constT1_124 = 124;
    public static final int constT2_104 = 104;
    public static final int constU_23 = 23;
    public static final int constU0_118 = 118;
    public static final int constU1_126 = 126;
    public static final int constU2_172 = 172;
    public static final int constV_25 = 25;
    public static final int constV0_114 = 114;
    public static final int constV1_150 = 150;
    public static final int constV2_204 = 204;
    public static final int constW_174 = 174;
    public static final int constW0_120 = 120;
    public static final int constW1_182 = 182;
    public static final int constW2_167 = 167;
    public static final int constX_206 = 206;
    public static final int constX0_113 = 113;
    public static final int constX1_214 = 214;
    public static final int constX2_199 = 199;
    public static final int constY_169 = 169;
    public static final int constY0_119 = 119;
    public static final int constY1_222 = 222;
    public static final int constY2_145 = 145;
    public static final int constZ_201 = 201;
    public static final int constZ0_111 = 111;
    public static final int constZ1_161 = 161;
    public static final int constZ2_177 = 177;
    /**
     * From this group onward, each letter group has a fourth member with the suffix 3.
     */
    public static final int constLa_171 = 171;
    public static final int constLa0_147 = 147;
    public static final int constLa1_117 = 117;
    public static final int constLa2_193 = 193;
    public static final int constLa3_156 = 156;
    public static final int constLb_203 = 203;
    public static final int constLb0_179 = 179;
    public static final int constLb1_110 = 110;
    public static final int constLb2_43 = 43;
    public static final int constLb3_188 = 188;
    public static final int constLc_166 = 166;
    public static final int constLc0_211 = 211;
    public static final int constLc1_116 = 116;
    /**
     * The value 256 has a low byte of 0, so maskByte returns 256 rather than 0.
     */
    public static final int constLc2_256 = 256;
    public static final int constLc3_39 = 39;
    public static final int constLd_198 = 198;
    public static final int constLd0_219 = 219;
    public static final int constLd1_89 = 89;
    public static final int constLd2_175 = 175;
    public static final int constLd3_154 = 154;
    public static final int constLe_144 = 144;
    public static final int constLe0_158 = 158;
    public static final int constLe1_92 = 92;
    public static final int constLe2_207 = 207;
    public static final int constLe3_186 = 186;
    public static final int constLf_176 = 176;
    public static final int constLf0_190 = 190;
    public static final int constLf1_93 = 93;
    public static final int constLf2_170 = 170;
    public static final int constLf3_226 = 226;
    public static final int constLg_208 = 208;
    public static final int constLg0_140 = 140;
    public static final int constLg1_94 = 94;
    public static final int constLg2_202 = 202;
    public static final int constLg3_165 = 165;
    public static final int constLh_216 = 216;
    public static final int constLh0_138 = 138;
    public static final int constLh1_91 = 91;
    public static final int constLh2_148 = 148;
    public static final int constLh3_197 = 197;
    public static final int constLi_155 = 155;
    public static final int constLi0_139 = 139;
    public static final int constLi1_95 = 95;
    public static final int constLi2_180 = 180;
    public static final int constLi3_151 = 151;
    public static final int constLj_187 = 187;
    public static final int constLj0_36 = 36;
    public static final int constLj1_90 = 90;
    public static final int constLj2_212 = 212;
    public static final int constLj3_183 = 183;
    public static final int constLk_68 = 68;
    public static final int constLk0_37 = 37;
    public static final int constLk1_134 = 134;
    public static final int constLk2_220 = 220;
    public static final int constLk3_215 = 215;
    public static final int constLl_71 = 71;
    public static final int constLl0_38 = 38;
    public static final int constLl1_133 = 133;
    public static final int constLl2_159 = 159;
    public static final int constLl3_223 = 223;
    public static final int constLm_72 = 72;
    /**
     * The value 768 is the largest in the table, and its low byte is 0, so maskByte returns 768
     * unchanged.
     */
    public static final int constLm0_768 = 768;
    public static final int constLm1_132 = 132;
    public static final int constLm2_191 = 191;
    public static final int constLm3_162 = 162;
    public static final int constLn_73 = 73;
    public static final int constLn0_137 = 137;
    public static final int constLn1_29 = 29;
    public static final int constLn2_15 = 15;
    public static final int constLn3_194 = 194;
    public static final int constLo_70 = 70;
    public static final int constLo0_135 = 135;
    public static final int constLo1_30 = 30;
    public static final int constLo2_17 = 17;
    public static final int constLp_74 = 74;
    public static final int constLp0_136 = 136;
    public static final int constLp1_1 = 1;
    public static final int constLp2_14 = 14;
    public static final int constLq_69 = 69;
    public static final int constLq0_40 = 40;
    public static final int constLq1_3 = 3;
    public static final int constLq2_16 = 16;
    public static final int constLr_149 = 149;
    public static final int constLr0_41 = 41;
    public static final int constLr1_13 = 13;
    public static final int constLr2_209 = 209;
    public static final int constLs_181 = 181;
    public static final int constLs0_42 = 42;
    public static final int constLs1_2 = 2;
    public static final int constLs2_217 = 217;
    public static final int constLt_213 = 213;
    public static final int constLt0_50 = 50;
    public static final int constLt1_7 = 7;
    public static final int constLt2_96 = 96;
    public static final int constLu_221 = 221;
    public static final int constLu0_56 = 56;
    public static final int constLu1_9 = 9;
    public static final int constLu2_99 = 99;
    public static final int constLv_160 = 160;
    public static final int constLv0_53 = 53;
    public static final int constLv1_8 = 8;
    public static final int constLv2_100 = 100;
    public static final int constLw_192 = 192;
    public static final int constLw0_59 = 59;
    public static final int constLw1_10 = 10;
    public static final int constLw2_101 = 101;
    public static final int constLx_75 = 75;
    public static final int constLx0_54 = 54;
    public static final int constLx1_12 = 12;
    public static final int constLx2_98 = 98;
    public static final int constLy_78 = 78;
    public static final int constLy0_60 = 60;
    public static final int constLy1_11 = 11;
    public static final int constLy2_102 = 102;
    public static final int constLz_79 = 79;
    public static final int constLz0_55 = 55;
    public static final int constLz1_4 = 4;
    public static final int constLz2_97 = 97;

    /**
     * No instance can be created from outside the class.
     */
    private ConstantTable() {}

    /**
     * Masks b to bits 0 through 7 and returns the masked value only when it falls between 1 and
     * 254. When the low byte is 0x00 or 0xFF, the original b is returned, including any higher or
     * sign bits.
     */
    public static int maskByte(int b) {

        // Negative inputs lose their sign bits here; for example, -2 becomes 0xFE, which is 254.
        int result = b & 0xFF;

        // For example, 256 masks to 0, so 256 itself is returned, and -1 masks to 0xFF, so -1 is
        // returned. The inputs 0 and 255 come back as themselves.
        if (result == 0x00 || result == 0xFF) {
            return b;
        } else {
            // For example, 300 & 0xFF is 44, so 44 is returned.
            return result;
        }
    }
}
