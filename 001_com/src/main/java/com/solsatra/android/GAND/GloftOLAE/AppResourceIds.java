/*
 * Keeps a flat table of int identifiers as public static fields of an abstract class, each reached
 * statically, e.g. AppResourceIds.a. Every value shares the upper half 0x7f0b; only the low 16
 * bits differ, running from 0x0001 (a) up to 0x0446 (Oh). The fields are laid out by leading
 * letter, with the uppercase groups before the lowercase ones. Their values are ordered by suffix
 * instead: all bare letters first, then every 0-suffixed field, then every 1-suffixed one, and so
 * on through h. Nothing here computes or checks anything; the only state is the fields themselves,
 * filled in when the class initializes and shared by every reader.
 */
package com.solsatra.android.GAND.GloftOLAE;

/**
 * The class is abstract with no abstract methods and no members except static fields, so abstract
 * only stops new AppResourceIds(); a subclass could still be declared and would see the same
 * shared fields. The fields are not final, and that matters to callers in two ways. None of them
 * is a compile-time constant, so none can serve as a switch case label or an annotation value. Any
 * assignment to one also changes what every later reader in the process sees.
 */
public abstract class AppResourceIds
{
	/**
	 * The A group starts the uppercase half of each suffix column: A=0x22 comes right after
	 * z=0x21. While the columns are unbroken, each later A field sits 0x34 (52) above the one
	 * before it, e.g. A0=0x56=0x22+0x34 and A1=0x8a=0x56+0x34. Past the c column the step changes
	 * (Ac=0x2c6, Ad=0x30c, a difference of 0x46), so a value cannot be derived from its name by
	 * one fixed stride.
	 */
	public static int A   = 0x7f0b0022	;
	public static int A0  = 0x7f0b0056	;
	public static int A1  = 0x7f0b008a	;
	public static int A2  = 0x7f0b00be	;
	public static int A3  = 0x7f0b00f2	;
	public static int A4  = 0x7f0b0126	;
	public static int A5  = 0x7f0b015a	;
	public static int A6  = 0x7f0b018e	;
	public static int A7  = 0x7f0b01c2	;
	public static int A8  = 0x7f0b01f6	;
	public static int A9  = 0x7f0b022a	;
	public static int Aa  = 0x7f0b025e	;
	public static int Ab  = 0x7f0b0292	;
	public static int Ac  = 0x7f0b02c6	;
	public static int Ad  = 0x7f0b030c	;
	public static int Ae  = 0x7f0b0340	;
	public static int Af  = 0x7f0b03a7	;
	public static int Ag  = 0x7f0b03e8	;
	public static int Ah  = 0x7f0b0433	;

	/**
	 * Each B field is exactly one above the A field with the same suffix in every column, e.g.
	 * B=0x23 against A=0x22 and Bh=0x434 against Ah=0x433. Uppercase letters within a column run
	 * in alphabetical order, one apart wherever no value is skipped.
	 */
	public static int B   = 0x7f0b0023	;
	public static int B0  = 0x7f0b0057	;
	public static int B1  = 0x7f0b008b	;
	public static int B2  = 0x7f0b00bf	;
	public static int B3  = 0x7f0b00f3	;
	public static int B4  = 0x7f0b0127	;
	public static int B5  = 0x7f0b015b	;
	public static int B6  = 0x7f0b018f	;
	public static int B7  = 0x7f0b01c3	;
	public static int B8  = 0x7f0b01f7	;
	public static int B9  = 0x7f0b022b	;
	public static int Ba  = 0x7f0b025f	;
	public static int Bb  = 0x7f0b0293	;
	public static int Bc  = 0x7f0b02c7	;
	public static int Bd  = 0x7f0b030d	;
	public static int Be  = 0x7f0b0341	;
	public static int Bf  = 0x7f0b03a8	;
	public static int Bg  = 0x7f0b03e9	;
	public static int Bh  = 0x7f0b0434	;

	/**
	 * In columns 0 through b, a C field sits 26 (0x1a) above c, the lowercase field with the same
	 * suffix, e.g. c0=0x3e and C0=0x58. That 26 is the count of lowercase letters placed before
	 * the uppercase ones in the same column. The rule fails outside those columns: c=0x03 and
	 * C=0x24 differ by 0x21.
	 */
	public static int C   = 0x7f0b0024	;
	public static int C0  = 0x7f0b0058	;
	public static int C1  = 0x7f0b008c	;
	public static int C2  = 0x7f0b00c0	;
	public static int C3  = 0x7f0b00f4	;
	public static int C4  = 0x7f0b0128	;
	public static int C5  = 0x7f0b015c	;
	public static int C6  = 0x7f0b0190	;
	public static int C7  = 0x7f0b01c4	;
	public static int C8  = 0x7f0b01f8	;
	public static int C9  = 0x7f0b022c	;
	public static int Ca  = 0x7f0b0260	;
	public static int Cb  = 0x7f0b0294	;
	public static int Cc  = 0x7f0b02c8	;
	public static int Cd  = 0x7f0b030e	;
	public static int Ce  = 0x7f0b0342	;
	public static int Cf  = 0x7f0b03a9	;
	public static int Cg  = 0x7f0b03ea	;
	public static int Ch  = 0x7f0b0435	;

	/**
	 * D breaks the g column: Cg=0x3ea but Dg=0x3ec, so 0x3eb belongs to no field in this table.
	 * Every other D field is one above its C counterpart, e.g. Df=0x3aa against Cf=0x3a9.
	 */
	public static int D   = 0x7f0b0025	;
	public static int D0  = 0x7f0b0059	;
	public static int D1  = 0x7f0b008d	;
	public static int D2  = 0x7f0b00c1	;
	public static int D3  = 0x7f0b00f5	;
	public static int D4  = 0x7f0b0129	;
	public static int D5  = 0x7f0b015d	;
	public static int D6  = 0x7f0b0191	;
	public static int D7  = 0x7f0b01c5	;
	public static int D8  = 0x7f0b01f9	;
	public static int D9  = 0x7f0b022d	;
	public static int Da  = 0x7f0b0261	;
	public static int Db  = 0x7f0b0295	;
	public static int Dc  = 0x7f0b02c9	;
	public static int Dd  = 0x7f0b030f	;
	public static int De  = 0x7f0b0343	;
	public static int Df  = 0x7f0b03aa	;
	public static int Dg  = 0x7f0b03ec	;
	public static int Dh  = 0x7f0b0436	;

	/**
	 * E breaks the f column the same way: Df=0x3aa, Ef=0x3ac, so 0x3ab belongs to no field here.
	 * In every other column E is one above D, e.g. Ed=0x310 against Dd=0x30f.
	 */
	public static int E   = 0x7f0b0026	;
	public static int E0  = 0x7f0b005a	;
	public static int E1  = 0x7f0b008e	;
	public static int E2  = 0x7f0b00c2	;
	public static int E3  = 0x7f0b00f6	;
	public static int E4  = 0x7f0b012a	;
	public static int E5  = 0x7f0b015e	;
	public static int E6  = 0x7f0b0192	;
	public static int E7  = 0x7f0b01c6	;
	public static int E8  = 0x7f0b01fa	;
	public static int E9  = 0x7f0b022e	;
	public static int Ea  = 0x7f0b0262	;
	public static int Eb  = 0x7f0b0296	;
	public static int Ec  = 0x7f0b02ca	;
	public static int Ed  = 0x7f0b0310	;
	public static int Ee  = 0x7f0b0344	;
	public static int Ef  = 0x7f0b03ac	;
	public static int Eg  = 0x7f0b03ed	;
	public static int Eh  = 0x7f0b0437	;

	public static int F   = 0x7f0b0027	;
	public static int F0  = 0x7f0b005b	;
	public static int F1  = 0x7f0b008f	;
	public static int F2  = 0x7f0b00c3	;
	public static int F3  = 0x7f0b00f7	;
	public static int F4  = 0x7f0b012b	;
	public static int F5  = 0x7f0b015f	;
	public static int F6  = 0x7f0b0193	;
	public static int F7  = 0x7f0b01c7	;
	public static int F8  = 0x7f0b01fb	;
	public static int F9  = 0x7f0b022f	;
	public static int Fa  = 0x7f0b0263	;
	public static int Fb  = 0x7f0b0297	;
	public static int Fc  = 0x7f0b02cb	;
	public static int Fd  = 0x7f0b0311	;
	public static int Fe  = 0x7f0b0345	;
	public static int Ff  = 0x7f0b03ad	;
	public static int Fg  = 0x7f0b03ee	;
	public static int Fh  = 0x7f0b0438	;

	/**
	 * For any uppercase letter in columns 0 through b, the value is 0x22 plus column×0x34 plus the
	 * letter's index, counting the bare letter as column 0. For example, G0=0x22+0x34+6=0x5c and
	 * Gb=0x22+12×0x34+6=0x298.
	 */
	public static int G   = 0x7f0b0028	;
	public static int G0  = 0x7f0b005c	;
	public static int G1  = 0x7f0b0090	;
	public static int G2  = 0x7f0b00c4	;
	public static int G3  = 0x7f0b00f8	;
	public static int G4  = 0x7f0b012c	;
	public static int G5  = 0x7f0b0160	;
	public static int G6  = 0x7f0b0194	;
	public static int G7  = 0x7f0b01c8	;
	public static int G8  = 0x7f0b01fc	;
	public static int G9  = 0x7f0b0230	;
	public static int Ga  = 0x7f0b0264	;
	public static int Gb  = 0x7f0b0298	;
	public static int Gc  = 0x7f0b02cc	;
	public static int Gd  = 0x7f0b0312	;
	public static int Ge  = 0x7f0b0346	;
	public static int Gf  = 0x7f0b03ae	;
	public static int Gg  = 0x7f0b03ef	;
	public static int Gh  = 0x7f0b0439	;

	/**
	 * H has the first skip in the h column: Gh=0x439 but Hh=0x43b, so 0x43a is held by no field
	 * here. All other H fields are one above their G counterparts.
	 */
	public static int H   = 0x7f0b0029	;
	public static int H0  = 0x7f0b005d	;
	public static int H1  = 0x7f0b0091	;
	public static int H2  = 0x7f0b00c5	;
	public static int H3  = 0x7f0b00f9	;
	public static int H4  = 0x7f0b012d	;
	public static int H5  = 0x7f0b0161	;
	public static int H6  = 0x7f0b0195	;
	public static int H7  = 0x7f0b01c9	;
	public static int H8  = 0x7f0b01fd	;
	public static int H9  = 0x7f0b0231	;
	public static int Ha  = 0x7f0b0265	;
	public static int Hb  = 0x7f0b0299	;
	public static int Hc  = 0x7f0b02cd	;
	public static int Hd  = 0x7f0b0313	;
	public static int He  = 0x7f0b0347	;
	public static int Hf  = 0x7f0b03af	;
	public static int Hg  = 0x7f0b03f0	;
	public static int Hh  = 0x7f0b043b	;

	/**
	 * If=0x3b0 is a legal field name because Java keywords are case-sensitive. The lowercase i
	 * group has no such luck, and its f-suffixed field carries a trailing underscore. Ih=0x43c is
	 * one above Hh=0x43b.
	 */
	public static int I   = 0x7f0b002a	;
	public static int I0  = 0x7f0b005e	;
	public static int I1  = 0x7f0b0092	;
	public static int I2  = 0x7f0b00c6	;
	public static int I3  = 0x7f0b00fa	;
	public static int I4  = 0x7f0b012e	;
	public static int I5  = 0x7f0b0162	;
	public static int I6  = 0x7f0b0196	;
	public static int I7  = 0x7f0b01ca	;
	public static int I8  = 0x7f0b01fe	;
	public static int I9  = 0x7f0b0232	;
	public static int Ia  = 0x7f0b0266	;
	public static int Ib  = 0x7f0b029a	;
	public static int Ic  = 0x7f0b02ce	;
	public static int Id  = 0x7f0b0314	;
	public static int Ie  = 0x7f0b0348	;
	public static int If  = 0x7f0b03b0	;
	public static int Ig  = 0x7f0b03f1	;
	public static int Ih  = 0x7f0b043c	;

	public static int J   = 0x7f0b002b	;
	public static int J0  = 0x7f0b005f	;
	public static int J1  = 0x7f0b0093	;
	public static int J2  = 0x7f0b00c7	;
	public static int J3  = 0x7f0b00fb	;
	public static int J4  = 0x7f0b012f	;
	public static int J5  = 0x7f0b0163	;
	public static int J6  = 0x7f0b0197	;
	public static int J7  = 0x7f0b01cb	;
	public static int J8  = 0x7f0b01ff	;
	public static int J9  = 0x7f0b0233	;
	public static int Ja  = 0x7f0b0267	;
	public static int Jb  = 0x7f0b029b	;
	public static int Jc  = 0x7f0b02cf	;
	public static int Jd  = 0x7f0b0315	;
	public static int Je  = 0x7f0b0349	;
	public static int Jf  = 0x7f0b03b1	;
	public static int Jg  = 0x7f0b03fe	;
	public static int Jh  = 0x7f0b0441	;

	/**
	 * K through O run one apart in every column, including g (Kg=0x3ff up to Og=0x403) and h
	 * (Kh=0x442 up to Oh=0x446).
	 */
	public static int K   = 0x7f0b002c	;
	public static int K0  = 0x7f0b0060	;
	public static int K1  = 0x7f0b0094	;
	public static int K2  = 0x7f0b00c8	;
	public static int K3  = 0x7f0b00fc	;
	public static int K4  = 0x7f0b0130	;
	public static int K5  = 0x7f0b0164	;
	public static int K6  = 0x7f0b0198	;
	public static int K7  = 0x7f0b01cc	;
	public static int K8  = 0x7f0b0200	;
	public static int K9  = 0x7f0b0234	;
	public static int Ka  = 0x7f0b0268	;
	public static int Kb  = 0x7f0b029c	;
	public static int Kc  = 0x7f0b02d0	;
	public static int Kd  = 0x7f0b0316	;
	public static int Ke  = 0x7f0b034a	;
	public static int Kf  = 0x7f0b03b2	;
	public static int Kg  = 0x7f0b03ff	;
	public static int Kh  = 0x7f0b0442	;

	/**
	 * L0=0x61 fits the column formula: 0x22 for A, plus 0x34 for the 0 column, plus 11 for L.
	 * Lg=0x400 follows Kg=0x3ff, and Lh=0x443 follows Kh=0x442.
	 */
	public static int L   = 0x7f0b002d	;
	public static int L0  = 0x7f0b0061	;
	public static int L1  = 0x7f0b0095	;
	public static int L2  = 0x7f0b00c9	;
	public static int L3  = 0x7f0b00fd	;
	public static int L4  = 0x7f0b0131	;
	public static int L5  = 0x7f0b0165	;
	public static int L6  = 0x7f0b0199	;
	public static int L7  = 0x7f0b01cd	;
	public static int L8  = 0x7f0b0201	;
	public static int L9  = 0x7f0b0235	;
	public static int La  = 0x7f0b0269	;
	public static int Lb  = 0x7f0b029d	;
	public static int Lc  = 0x7f0b02d1	;
	public static int Ld  = 0x7f0b0317	;
	public static int Le  = 0x7f0b034b	;
	public static int Lf  = 0x7f0b03b3	;
	public static int Lg  = 0x7f0b0400	;
	public static int Lh  = 0x7f0b0443	;

	/**
	 * In the digit columns, M fields sit 26 above the m field with the same suffix, e.g. m5=0x14c
	 * and M5=0x166. Mh=0x444, like every other h value, stays below Oh=0x446, the largest value in
	 * the table.
	 */
	public static int M   = 0x7f0b002e	;
	public static int M0  = 0x7f0b0062	;
	public static int M1  = 0x7f0b0096	;
	public static int M2  = 0x7f0b00ca	;
	public static int M3  = 0x7f0b00fe	;
	public static int M4  = 0x7f0b0132	;
	public static int M5  = 0x7f0b0166	;
	public static int M6  = 0x7f0b019a	;
	public static int M7  = 0x7f0b01ce	;
	public static int M8  = 0x7f0b0202	;
	public static int M9  = 0x7f0b0236	;
	public static int Ma  = 0x7f0b026a	;
	public static int Mb  = 0x7f0b029e	;
	public static int Mc  = 0x7f0b02d2	;
	public static int Md  = 0x7f0b0318	;
	public static int Me  = 0x7f0b034c	;
	public static int Mf  = 0x7f0b03b4	;
	public static int Mg  = 0x7f0b0401	;
	public static int Mh  = 0x7f0b0444	;

	/**
	 * Nd=0x319 is Ad (0x30c) plus 13, because the uppercase d run has no skip from Ad to Zd
	 * (Zd=0x325=0x30c+25).
	 */
	public static int N   = 0x7f0b002f	;
	public static int N0  = 0x7f0b0063	;
	public static int N1  = 0x7f0b0097	;
	public static int N2  = 0x7f0b00cb	;
	public static int N3  = 0x7f0b00ff	;
	public static int N4  = 0x7f0b0133	;
	public static int N5  = 0x7f0b0167	;
	public static int N6  = 0x7f0b019b	;
	public static int N7  = 0x7f0b01cf	;
	public static int N8  = 0x7f0b0203	;
	public static int N9  = 0x7f0b0237	;
	public static int Na  = 0x7f0b026b	;
	public static int Nb  = 0x7f0b029f	;
	public static int Nc  = 0x7f0b02d3	;
	public static int Nd  = 0x7f0b0319	;
	public static int Ne  = 0x7f0b034d	;
	public static int Nf  = 0x7f0b03b5	;
	public static int Ng  = 0x7f0b0402	;
	public static int Nh  = 0x7f0b0445	;

	/**
	 * O is the last uppercase letter with an h field. O3=0x100 is 0x22+4×0x34+14, following the
	 * same column formula as the earlier letters.
	 */
	public static int O   = 0x7f0b0030	;
	public static int O0  = 0x7f0b0064	;
	public static int O1  = 0x7f0b0098	;
	public static int O2  = 0x7f0b00cc	;
	public static int O3  = 0x7f0b0100	;
	public static int O4  = 0x7f0b0134	;
	public static int O5  = 0x7f0b0168	;
	public static int O6  = 0x7f0b019c	;
	public static int O7  = 0x7f0b01d0	;
	public static int O8  = 0x7f0b0204	;
	public static int O9  = 0x7f0b0238	;
	public static int Oa  = 0x7f0b026c	;
	public static int Ob  = 0x7f0b02a0	;
	public static int Oc  = 0x7f0b02d4	;
	public static int Od  = 0x7f0b031a	;
	public static int Oe  = 0x7f0b034e	;
	public static int Of  = 0x7f0b03b6	;
	public static int Og  = 0x7f0b0403	;
	public static int Oh  = 0x7f0b0446	;

	/**
	 * From P onward, the uppercase groups end at g; the table declares no Ph through Zh. In the g
	 * column, P jumps from Og=0x403 to Pg=0x40a, so 0x404 to 0x409 belong to no field here.
	 */
	public static int P   = 0x7f0b0031	;
	public static int P0  = 0x7f0b0065	;
	public static int P1  = 0x7f0b0099	;
	public static int P2  = 0x7f0b00cd	;
	public static int P3  = 0x7f0b0101	;
	public static int P4  = 0x7f0b0135	;
	public static int P5  = 0x7f0b0169	;
	public static int P6  = 0x7f0b019d	;
	public static int P7  = 0x7f0b01d1	;
	public static int P8  = 0x7f0b0205	;
	public static int P9  = 0x7f0b0239	;
	public static int Pa  = 0x7f0b026d	;
	public static int Pb  = 0x7f0b02a1	;
	public static int Pc  = 0x7f0b02d5	;
	public static int Pd  = 0x7f0b031b	;
	public static int Pe  = 0x7f0b034f	;
	public static int Pf  = 0x7f0b03b7	;
	public static int Pg  = 0x7f0b040a	;

	/**
	 * Q through X are one apart in the bare and digit columns (Q=0x32 through X=0x39) and in g
	 * (Qg=0x40b to Xg=0x412). They are not one apart in f, where Uf=0x3bc is followed by Vf=0x3be.
	 */
	public static int Q   = 0x7f0b0032	;
	public static int Q0  = 0x7f0b0066	;
	public static int Q1  = 0x7f0b009a	;
	public static int Q2  = 0x7f0b00ce	;
	public static int Q3  = 0x7f0b0102	;
	public static int Q4  = 0x7f0b0136	;
	public static int Q5  = 0x7f0b016a	;
	public static int Q6  = 0x7f0b019e	;
	public static int Q7  = 0x7f0b01d2	;
	public static int Q8  = 0x7f0b0206	;
	public static int Q9  = 0x7f0b023a	;
	public static int Qa  = 0x7f0b026e	;
	public static int Qb  = 0x7f0b02a2	;
	public static int Qc  = 0x7f0b02d6	;
	public static int Qd  = 0x7f0b031c	;
	public static int Qe  = 0x7f0b0350	;
	public static int Qf  = 0x7f0b03b8	;
	public static int Qg  = 0x7f0b040b	;

	/**
	 * Re=0x351 is Ae=0x340 plus 17, R being the eighteenth letter. It is one above Qe=0x350 and
	 * one below Se=0x352.
	 */
	public static int R   = 0x7f0b0033	;
	public static int R0  = 0x7f0b0067	;
	public static int R1  = 0x7f0b009b	;
	public static int R2  = 0x7f0b00cf	;
	public static int R3  = 0x7f0b0103	;
	public static int R4  = 0x7f0b0137	;
	public static int R5  = 0x7f0b016b	;
	public static int R6  = 0x7f0b019f	;
	public static int R7  = 0x7f0b01d3	;
	public static int R8  = 0x7f0b0207	;
	public static int R9  = 0x7f0b023b	;
	public static int Ra  = 0x7f0b026f	;
	public static int Rb  = 0x7f0b02a3	;
	public static int Rc  = 0x7f0b02d7	;
	public static int Rd  = 0x7f0b031d	;
	public static int Re  = 0x7f0b0351	;
	public static int Rf  = 0x7f0b03b9	;
	public static int Rg  = 0x7f0b040c	;

	/**
	 * S9=0x23c equals 0x22+10×0x34+18, the same arithmetic that holds for any uppercase letter in
	 * columns 0 through b.
	 */
	public static int S   = 0x7f0b0034	;
	public static int S0  = 0x7f0b0068	;
	public static int S1  = 0x7f0b009c	;
	public static int S2  = 0x7f0b00d0	;
	public static int S3  = 0x7f0b0104	;
	public static int S4  = 0x7f0b0138	;
	public static int S5  = 0x7f0b016c	;
	public static int S6  = 0x7f0b01a0	;
	public static int S7  = 0x7f0b01d4	;
	public static int S8  = 0x7f0b0208	;
	public static int S9  = 0x7f0b023c	;
	public static int Sa  = 0x7f0b0270	;
	public static int Sb  = 0x7f0b02a4	;
	public static int Sc  = 0x7f0b02d8	;
	public static int Sd  = 0x7f0b031e	;
	public static int Se  = 0x7f0b0352	;
	public static int Sf  = 0x7f0b03ba	;
	public static int Sg  = 0x7f0b040d	;

	/**
	 * T8=0x209 is one above S8=0x208 and one below U8=0x20a. This consecutive order holds through
	 * the whole 8 column, from A8=0x1f6 to Z8=0x20f.
	 */
	public static int T   = 0x7f0b0035	;
	public static int T0  = 0x7f0b0069	;
	public static int T1  = 0x7f0b009d	;
	public static int T2  = 0x7f0b00d1	;
	public static int T3  = 0x7f0b0105	;
	public static int T4  = 0x7f0b0139	;
	public static int T5  = 0x7f0b016d	;
	public static int T6  = 0x7f0b01a1	;
	public static int T7  = 0x7f0b01d5	;
	public static int T8  = 0x7f0b0209	;
	public static int T9  = 0x7f0b023d	;
	public static int Ta  = 0x7f0b0271	;
	public static int Tb  = 0x7f0b02a5	;
	public static int Tc  = 0x7f0b02d9	;
	public static int Td  = 0x7f0b031f	;
	public static int Te  = 0x7f0b0353	;
	public static int Tf  = 0x7f0b03bb	;
	public static int Tg  = 0x7f0b040e	;

	/**
	 * Uf=0x3bc is the last f value before the skipped 0x3bd. Ug=0x40f is still inside the unbroken
	 * run from Pg=0x40a to Xg=0x412.
	 */
	public static int U   = 0x7f0b0036	;
	public static int U0  = 0x7f0b006a	;
	public static int U1  = 0x7f0b009e	;
	public static int U2  = 0x7f0b00d2	;
	public static int U3  = 0x7f0b0106	;
	public static int U4  = 0x7f0b013a	;
	public static int U5  = 0x7f0b016e	;
	public static int U6  = 0x7f0b01a2	;
	public static int U7  = 0x7f0b01d6	;
	public static int U8  = 0x7f0b020a	;
	public static int U9  = 0x7f0b023e	;
	public static int Ua  = 0x7f0b0272	;
	public static int Ub  = 0x7f0b02a6	;
	public static int Uc  = 0x7f0b02da	;
	public static int Ud  = 0x7f0b0320	;
	public static int Ue  = 0x7f0b0354	;
	public static int Uf  = 0x7f0b03bc	;
	public static int Ug  = 0x7f0b040f	;

	/**
	 * Vf=0x3be sits two above Uf, so adding 1 to Uf does not give Vf. The lowercase vf=0x38a is
	 * also not 26 below Vf, because the f column skips values within its lowercase part too.
	 */
	public static int V   = 0x7f0b0037	;
	public static int V0  = 0x7f0b006b	;
	public static int V1  = 0x7f0b009f	;
	public static int V2  = 0x7f0b00d3	;
	public static int V3  = 0x7f0b0107	;
	public static int V4  = 0x7f0b013b	;
	public static int V5  = 0x7f0b016f	;
	public static int V6  = 0x7f0b01a3	;
	public static int V7  = 0x7f0b01d7	;
	public static int V8  = 0x7f0b020b	;
	public static int V9  = 0x7f0b023f	;
	public static int Va  = 0x7f0b0273	;
	public static int Vb  = 0x7f0b02a7	;
	public static int Vc  = 0x7f0b02db	;
	public static int Vd  = 0x7f0b0321	;
	public static int Ve  = 0x7f0b0355	;
	public static int Vf  = 0x7f0b03be	;
	public static int Vg  = 0x7f0b0410	;

	/**
	 * In columns c, d and e, W stays consecutive with V: Vc=0x2db and Wc=0x2dc, Vd=0x321 and
	 * Wd=0x322, Ve=0x355 and We=0x356.
	 */
	public static int W   = 0x7f0b0038	;
	public static int W0  = 0x7f0b006c	;
	public static int W1  = 0x7f0b00a0	;
	public static int W2  = 0x7f0b00d4	;
	public static int W3  = 0x7f0b0108	;
	public static int W4  = 0x7f0b013c	;
	public static int W5  = 0x7f0b0170	;
	public static int W6  = 0x7f0b01a4	;
	public static int W7  = 0x7f0b01d8	;
	public static int W8  = 0x7f0b020c	;
	public static int W9  = 0x7f0b0240	;
	public static int Wa  = 0x7f0b0274	;
	public static int Wb  = 0x7f0b02a8	;
	public static int Wc  = 0x7f0b02dc	;
	public static int Wd  = 0x7f0b0322	;
	public static int We  = 0x7f0b0356	;
	public static int Wf  = 0x7f0b03bf	;
	public static int Wg  = 0x7f0b0411	;

	/**
	 * Xg=0x412 ends the consecutive uppercase g run. Yg=0x414 and Zg=0x416 each skip one value
	 * after it, leaving 0x413 and 0x415 without a field.
	 */
	public static int X   = 0x7f0b0039	;
	public static int X0  = 0x7f0b006d	;
	public static int X1  = 0x7f0b00a1	;
	public static int X2  = 0x7f0b00d5	;
	public static int X3  = 0x7f0b0109	;
	public static int X4  = 0x7f0b013d	;
	public static int X5  = 0x7f0b0171	;
	public static int X6  = 0x7f0b01a5	;
	public static int X7  = 0x7f0b01d9	;
	public static int X8  = 0x7f0b020d	;
	public static int X9  = 0x7f0b0241	;
	public static int Xa  = 0x7f0b0275	;
	public static int Xb  = 0x7f0b02a9	;
	public static int Xc  = 0x7f0b02dd	;
	public static int Xd  = 0x7f0b0323	;
	public static int Xe  = 0x7f0b0357	;
	public static int Xf  = 0x7f0b03c0	;
	public static int Xg  = 0x7f0b0412	;

	/**
	 * Yc=0x2de is the last value of the uppercase c run that starts at Ac=0x2c6 (0x2c6+24=0x2de).
	 */
	public static int Y   = 0x7f0b003a	;
	public static int Y0  = 0x7f0b006e	;
	public static int Y1  = 0x7f0b00a2	;
	public static int Y2  = 0x7f0b00d6	;
	public static int Y3  = 0x7f0b010a	;
	public static int Y4  = 0x7f0b013e	;
	public static int Y5  = 0x7f0b0172	;
	public static int Y6  = 0x7f0b01a6	;
	public static int Y7  = 0x7f0b01da	;
	public static int Y8  = 0x7f0b020e	;
	public static int Y9  = 0x7f0b0242	;
	public static int Ya  = 0x7f0b0276	;
	public static int Yb  = 0x7f0b02aa	;
	public static int Yc  = 0x7f0b02de	;
	public static int Yd  = 0x7f0b0324	;
	public static int Ye  = 0x7f0b0358	;
	public static int Yf  = 0x7f0b03c1	;
	public static int Yg  = 0x7f0b0414	;

	/**
	 * Z closes each column: Z=0x3b is followed by a0=0x3c, Z0=0x6f by a1=0x70, and so on. Zc=0x2f1
	 * breaks the c run, landing just below ad=0x2f2, so 0x2df through 0x2f0 belong to no field.
	 */
	public static int Z   = 0x7f0b003b	;
	public static int Z0  = 0x7f0b006f	;
	public static int Z1  = 0x7f0b00a3	;
	public static int Z2  = 0x7f0b00d7	;
	public static int Z3  = 0x7f0b010b	;
	public static int Z4  = 0x7f0b013f	;
	public static int Z5  = 0x7f0b0173	;
	public static int Z6  = 0x7f0b01a7	;
	public static int Z7  = 0x7f0b01db	;
	public static int Z8  = 0x7f0b020f	;
	public static int Z9  = 0x7f0b0243	;
	public static int Za  = 0x7f0b0277	;
	public static int Zb  = 0x7f0b02ab	;
	public static int Zc  = 0x7f0b02f1	;
	public static int Zd  = 0x7f0b0325	;
	public static int Ze  = 0x7f0b0359	;
	public static int Zf  = 0x7f0b03c2	;
	public static int Zg  = 0x7f0b0416	;

	/**
	 * a=0x01 is the smallest value in the table. Within each column the lowercase letters come
	 * before the uppercase ones, so a0=0x3c is the first 0-column value and A0=0x56 comes 26 after
	 * it.
	 */
	public static int a   = 0x7f0b0001	;
	public static int a0  = 0x7f0b003c	;
	public static int a1  = 0x7f0b0070	;
	public static int a2  = 0x7f0b00a4	;
	public static int a3  = 0x7f0b00d8	;
	public static int a4  = 0x7f0b010c	;
	public static int a5  = 0x7f0b0140	;
	public static int a6  = 0x7f0b0174	;
	public static int a7  = 0x7f0b01a8	;
	public static int a8  = 0x7f0b01dc	;
	public static int a9  = 0x7f0b0210	;
	public static int aa  = 0x7f0b0244	;
	public static int ab  = 0x7f0b0278	;
	public static int ac  = 0x7f0b02ac	;
	public static int ad  = 0x7f0b02f2	;
	public static int ae  = 0x7f0b0326	;
	public static int af  = 0x7f0b035a	;
	public static int ag  = 0x7f0b03c3	;
	public static int ah  = 0x7f0b0417	;

	/**
	 * The bare values b, c and d are consecutive (0x02 to 0x04). In the h column, bh=0x419 is two
	 * above ah=0x417, so 0x418 has no field.
	 */
	public static int b   = 0x7f0b0002	;
	public static int b0  = 0x7f0b003d	;
	public static int b1  = 0x7f0b0071	;
	public static int b2  = 0x7f0b00a5	;
	public static int b3  = 0x7f0b00d9	;
	public static int b4  = 0x7f0b010d	;
	public static int b5  = 0x7f0b0141	;
	public static int b6  = 0x7f0b0175	;
	public static int b7  = 0x7f0b01a9	;
	public static int b8  = 0x7f0b01dd	;
	public static int b9  = 0x7f0b0211	;
	public static int ba  = 0x7f0b0245	;
	public static int bb  = 0x7f0b0279	;
	public static int bc  = 0x7f0b02ad	;
	public static int bd  = 0x7f0b02f3	;
	public static int be  = 0x7f0b0327	;
	public static int bf  = 0x7f0b035b	;
	public static int bg  = 0x7f0b03c4	;
	public static int bh  = 0x7f0b0419	;

	/**
	 * For lowercase letters in columns 0 through b, the value is 0x3c plus (column−1)×0x34 plus
	 * the letter's index. For example, c0=0x3c+2=0x3e and cb=0x3c+11×0x34+2=0x27a.
	 */
	public static int c   = 0x7f0b0003	;
	public static int c0  = 0x7f0b003e	;
	public static int c1  = 0x7f0b0072	;
	public static int c2  = 0x7f0b00a6	;
	public static int c3  = 0x7f0b00da	;
	public static int c4  = 0x7f0b010e	;
	public static int c5  = 0x7f0b0142	;
	public static int c6  = 0x7f0b0176	;
	public static int c7  = 0x7f0b01aa	;
	public static int c8  = 0x7f0b01de	;
	public static int c9  = 0x7f0b0212	;
	public static int ca  = 0x7f0b0246	;
	public static int cb  = 0x7f0b027a	;
	public static int cc  = 0x7f0b02ae	;
	public static int cd  = 0x7f0b02f4	;
	public static int ce  = 0x7f0b0328	;
	public static int cf  = 0x7f0b035c	;
	public static int cg  = 0x7f0b03c5	;
	public static int ch  = 0x7f0b041a	;

	/**
	 * d=0x04 is followed by e=0x07, so the bare lowercase letters skip 0x05 and 0x06. The same
	 * letters in a digit column are unaffected: d0=0x3f and e0=0x40 are one apart.
	 */
	public static int d   = 0x7f0b0004	;
	public static int d0  = 0x7f0b003f	;
	public static int d1  = 0x7f0b0073	;
	public static int d2  = 0x7f0b00a7	;
	public static int d3  = 0x7f0b00db	;
	public static int d4  = 0x7f0b010f	;
	public static int d5  = 0x7f0b0143	;
	public static int d6  = 0x7f0b0177	;
	public static int d7  = 0x7f0b01ab	;
	public static int d8  = 0x7f0b01df	;
	public static int d9  = 0x7f0b0213	;
	public static int da  = 0x7f0b0247	;
	public static int db  = 0x7f0b027b	;
	public static int dc  = 0x7f0b02af	;
	public static int dd  = 0x7f0b02f5	;
	public static int de  = 0x7f0b0329	;
	public static int df  = 0x7f0b035d	;
	public static int dg  = 0x7f0b03c6	;
	public static int dh  = 0x7f0b041b	;

	/**
	 * Among the bare letters, e=0x07, f=0x09, g=0x0b and h=0x0d each skip one value. Their
	 * digit-column fields do not skip: e1=0x74, f1=0x75, g1=0x76, h1=0x77.
	 */
	public static int e   = 0x7f0b0007	;
	public static int e0  = 0x7f0b0040	;
	public static int e1  = 0x7f0b0074	;
	public static int e2  = 0x7f0b00a8	;
	public static int e3  = 0x7f0b00dc	;
	public static int e4  = 0x7f0b0110	;
	public static int e5  = 0x7f0b0144	;
	public static int e6  = 0x7f0b0178	;
	public static int e7  = 0x7f0b01ac	;
	public static int e8  = 0x7f0b01e0	;
	public static int e9  = 0x7f0b0214	;
	public static int ea  = 0x7f0b0248	;
	public static int eb  = 0x7f0b027c	;
	public static int ec  = 0x7f0b02b0	;
	public static int ed  = 0x7f0b02f6	;
	public static int ee  = 0x7f0b032a	;
	public static int ef  = 0x7f0b035e	;
	public static int eg  = 0x7f0b03c7	;
	public static int eh  = 0x7f0b041c	;

	/**
	 * ff=0x35f lies in the lowercase f run, which stays consecutive from af=0x35a to uf=0x36e.
	 * After that, vf, wf, xf, yf and zf jump ahead.
	 */
	public static int f   = 0x7f0b0009	;
	public static int f0  = 0x7f0b0041	;
	public static int f1  = 0x7f0b0075	;
	public static int f2  = 0x7f0b00a9	;
	public static int f3  = 0x7f0b00dd	;
	public static int f4  = 0x7f0b0111	;
	public static int f5  = 0x7f0b0145	;
	public static int f6  = 0x7f0b0179	;
	public static int f7  = 0x7f0b01ad	;
	public static int f8  = 0x7f0b01e1	;
	public static int f9  = 0x7f0b0215	;
	public static int fa  = 0x7f0b0249	;
	public static int fb  = 0x7f0b027d	;
	public static int fc  = 0x7f0b02b1	;
	public static int fd  = 0x7f0b02f7	;
	public static int fe  = 0x7f0b032b	;
	public static int ff  = 0x7f0b035f	;
	public static int fg  = 0x7f0b03c8	;
	public static int fh  = 0x7f0b041d	;

	/**
	 * The lowercase g column is consecutive only from ag=0x3c3 to lg=0x3ce, so gg=0x3c9 is ag plus
	 * 6. After lg, mg=0x3d0 skips 0x3cf.
	 */
	public static int g   = 0x7f0b000b	;
	public static int g0  = 0x7f0b0042	;
	public static int g1  = 0x7f0b0076	;
	public static int g2  = 0x7f0b00aa	;
	public static int g3  = 0x7f0b00de	;
	public static int g4  = 0x7f0b0112	;
	public static int g5  = 0x7f0b0146	;
	public static int g6  = 0x7f0b017a	;
	public static int g7  = 0x7f0b01ae	;
	public static int g8  = 0x7f0b01e2	;
	public static int g9  = 0x7f0b0216	;
	public static int ga  = 0x7f0b024a	;
	public static int gb  = 0x7f0b027e	;
	public static int gc  = 0x7f0b02b2	;
	public static int gd  = 0x7f0b02f8	;
	public static int ge  = 0x7f0b032c	;
	public static int gf  = 0x7f0b0360	;
	public static int gg  = 0x7f0b03c9	;
	public static int gh  = 0x7f0b041e	;

	/**
	 * h=0x0d and i=0x0e are the first adjacent pair after the early skips. The bare lowercase
	 * letters stay one apart from h through s (0x0d to 0x18).
	 */
	public static int h   = 0x7f0b000d	;
	public static int h0  = 0x7f0b0043	;
	public static int h1  = 0x7f0b0077	;
	public static int h2  = 0x7f0b00ab	;
	public static int h3  = 0x7f0b00df	;
	public static int h4  = 0x7f0b0113	;
	public static int h5  = 0x7f0b0147	;
	public static int h6  = 0x7f0b017b	;
	public static int h7  = 0x7f0b01af	;
	public static int h8  = 0x7f0b01e3	;
	public static int h9  = 0x7f0b0217	;
	public static int ha  = 0x7f0b024b	;
	public static int hb  = 0x7f0b027f	;
	public static int hc  = 0x7f0b02b3	;
	public static int hd  = 0x7f0b02f9	;
	public static int he  = 0x7f0b032d	;
	public static int hf  = 0x7f0b0361	;
	public static int hg  = 0x7f0b03ca	;
	public static int hh  = 0x7f0b041f	;

	/**
	 * ih=0x421 follows hh=0x41f with 0x420 skipped, the second skip in the lowercase h column.
	 * From ih onward, the h values are consecutive through zh.
	 */
	public static int i   = 0x7f0b000e	;
	public static int i0  = 0x7f0b0044	;
	public static int i1  = 0x7f0b0078	;
	public static int i2  = 0x7f0b00ac	;
	public static int i3  = 0x7f0b00e0	;
	public static int i4  = 0x7f0b0114	;
	public static int i5  = 0x7f0b0148	;
	public static int i6  = 0x7f0b017c	;
	public static int i7  = 0x7f0b01b0	;
	public static int i8  = 0x7f0b01e4	;
	public static int i9  = 0x7f0b0218	;
	public static int ia  = 0x7f0b024c	;
	public static int ib  = 0x7f0b0280	;
	public static int ic  = 0x7f0b02b4	;
	public static int id  = 0x7f0b02fa	;
	public static int ie  = 0x7f0b032e	;
	/**
	 * The f-suffixed field of the i group is spelled if_, since if is a reserved word and cannot
	 * name a field. Its value 0x362 still follows hf=0x361 in the lowercase f run.
	 */
	public static int if_  = 0x7f0b0362	;
	public static int ig  = 0x7f0b03cb	;
	public static int ih  = 0x7f0b0421	;

	/**
	 * j5=0x149 equals 0x3c+5×0x34+9, with j as the tenth letter (index 9).
	 */
	public static int j   = 0x7f0b000f	;
	public static int j0  = 0x7f0b0045	;
	public static int j1  = 0x7f0b0079	;
	public static int j2  = 0x7f0b00ad	;
	public static int j3  = 0x7f0b00e1	;
	public static int j4  = 0x7f0b0115	;
	public static int j5  = 0x7f0b0149	;
	public static int j6  = 0x7f0b017d	;
	public static int j7  = 0x7f0b01b1	;
	public static int j8  = 0x7f0b01e5	;
	public static int j9  = 0x7f0b0219	;
	public static int ja  = 0x7f0b024d	;
	public static int jb  = 0x7f0b0281	;
	public static int jc  = 0x7f0b02b5	;
	public static int jd  = 0x7f0b02fb	;
	public static int je  = 0x7f0b032f	;
	public static int jf  = 0x7f0b0363	;
	public static int jg  = 0x7f0b03cc	;
	public static int jh  = 0x7f0b0422	;

	/**
	 * kh=0x423 through zh=0x432 are consecutive, and Ah=0x433 continues the run into the uppercase
	 * part of the h column.
	 */
	public static int k   = 0x7f0b0010	;
	public static int k0  = 0x7f0b0046	;
	public static int k1  = 0x7f0b007a	;
	public static int k2  = 0x7f0b00ae	;
	public static int k3  = 0x7f0b00e2	;
	public static int k4  = 0x7f0b0116	;
	public static int k5  = 0x7f0b014a	;
	public static int k6  = 0x7f0b017e	;
	public static int k7  = 0x7f0b01b2	;
	public static int k8  = 0x7f0b01e6	;
	public static int k9  = 0x7f0b021a	;
	public static int ka  = 0x7f0b024e	;
	public static int kb  = 0x7f0b0282	;
	public static int kc  = 0x7f0b02b6	;
	public static int kd  = 0x7f0b02fc	;
	public static int ke  = 0x7f0b0330	;
	public static int kf  = 0x7f0b0364	;
	public static int kg  = 0x7f0b03cd	;
	public static int kh  = 0x7f0b0423	;

	/**
	 * ld=0x2fd is ad=0x2f2 plus 11. The lowercase d run leads straight into the uppercase one,
	 * with zd=0x30b followed by Ad=0x30c.
	 */
	public static int l   = 0x7f0b0011	;
	public static int l0  = 0x7f0b0047	;
	public static int l1  = 0x7f0b007b	;
	public static int l2  = 0x7f0b00af	;
	public static int l3  = 0x7f0b00e3	;
	public static int l4  = 0x7f0b0117	;
	public static int l5  = 0x7f0b014b	;
	public static int l6  = 0x7f0b017f	;
	public static int l7  = 0x7f0b01b3	;
	public static int l8  = 0x7f0b01e7	;
	public static int l9  = 0x7f0b021b	;
	public static int la  = 0x7f0b024f	;
	public static int lb  = 0x7f0b0283	;
	public static int lc  = 0x7f0b02b7	;
	public static int ld  = 0x7f0b02fd	;
	public static int le  = 0x7f0b0331	;
	public static int lf  = 0x7f0b0365	;
	public static int lg  = 0x7f0b03ce	;
	public static int lh  = 0x7f0b0424	;

	/**
	 * mg=0x3d0 is the first lowercase g value after the skipped 0x3cf. From mg to wg=0x3da the run
	 * is consecutive; xg=0x3e1 then jumps ahead.
	 */
	public static int m   = 0x7f0b0012	;
	public static int m0  = 0x7f0b0048	;
	public static int m1  = 0x7f0b007c	;
	public static int m2  = 0x7f0b00b0	;
	public static int m3  = 0x7f0b00e4	;
	public static int m4  = 0x7f0b0118	;
	public static int m5  = 0x7f0b014c	;
	public static int m6  = 0x7f0b0180	;
	public static int m7  = 0x7f0b01b4	;
	public static int m8  = 0x7f0b01e8	;
	public static int m9  = 0x7f0b021c	;
	public static int ma  = 0x7f0b0250	;
	public static int mb  = 0x7f0b0284	;
	public static int mc  = 0x7f0b02b8	;
	public static int md  = 0x7f0b02fe	;
	public static int me  = 0x7f0b0332	;
	public static int mf  = 0x7f0b0366	;
	public static int mg  = 0x7f0b03d0	;
	public static int mh  = 0x7f0b0425	;

	/**
	 * ne=0x333 is ae=0x326 plus 13. The e column has no skips at all, lowercase or uppercase, from
	 * ae=0x326 to Ze=0x359.
	 */
	public static int n   = 0x7f0b0013	;
	public static int n0  = 0x7f0b0049	;
	public static int n1  = 0x7f0b007d	;
	public static int n2  = 0x7f0b00b1	;
	public static int n3  = 0x7f0b00e5	;
	public static int n4  = 0x7f0b0119	;
	public static int n5  = 0x7f0b014d	;
	public static int n6  = 0x7f0b0181	;
	public static int n7  = 0x7f0b01b5	;
	public static int n8  = 0x7f0b01e9	;
	public static int n9  = 0x7f0b021d	;
	public static int na  = 0x7f0b0251	;
	public static int nb  = 0x7f0b0285	;
	public static int nc  = 0x7f0b02b9	;
	public static int nd  = 0x7f0b02ff	;
	public static int ne  = 0x7f0b0333	;
	public static int nf  = 0x7f0b0367	;
	public static int ng  = 0x7f0b03d1	;
	public static int nh  = 0x7f0b0426	;

	/**
	 * oh=0x427 and Oh=0x446 differ by 0x1f, not 26, because the h column skips values among the
	 * uppercase letters before O.
	 */
	public static int o   = 0x7f0b0014	;
	public static int o0  = 0x7f0b004a	;
	public static int o1  = 0x7f0b007e	;
	public static int o2  = 0x7f0b00b2	;
	public static int o3  = 0x7f0b00e6	;
	public static int o4  = 0x7f0b011a	;
	public static int o5  = 0x7f0b014e	;
	public static int o6  = 0x7f0b0182	;
	public static int o7  = 0x7f0b01b6	;
	public static int o8  = 0x7f0b01ea	;
	public static int o9  = 0x7f0b021e	;
	public static int oa  = 0x7f0b0252	;
	public static int ob  = 0x7f0b0286	;
	public static int oc  = 0x7f0b02ba	;
	public static int od  = 0x7f0b0300	;
	public static int oe  = 0x7f0b0334	;
	public static int of  = 0x7f0b0368	;
	public static int og  = 0x7f0b03d2	;
	public static int oh  = 0x7f0b0427	;

	/**
	 * p9=0x21f equals 0x3c+9×0x34+15, and the uppercase P9=0x239 is 26 above it.
	 */
	public static int p   = 0x7f0b0015	;
	public static int p0  = 0x7f0b004b	;
	public static int p1  = 0x7f0b007f	;
	public static int p2  = 0x7f0b00b3	;
	public static int p3  = 0x7f0b00e7	;
	public static int p4  = 0x7f0b011b	;
	public static int p5  = 0x7f0b014f	;
	public static int p6  = 0x7f0b0183	;
	public static int p7  = 0x7f0b01b7	;
	public static int p8  = 0x7f0b01eb	;
	public static int p9  = 0x7f0b021f	;
	public static int pa  = 0x7f0b0253	;
	public static int pb  = 0x7f0b0287	;
	public static int pc  = 0x7f0b02bb	;
	public static int pd  = 0x7f0b0301	;
	public static int pe  = 0x7f0b0335	;
	public static int pf  = 0x7f0b0369	;
	public static int pg  = 0x7f0b03d3	;
	public static int ph  = 0x7f0b0428	;

	/**
	 * q=0x16 and Q=0x32 differ by 28, not 26, because two values between them, 0x19 and 0x1f,
	 * belong to no field.
	 */
	public static int q   = 0x7f0b0016	;
	public static int q0  = 0x7f0b004c	;
	public static int q1  = 0x7f0b0080	;
	public static int q2  = 0x7f0b00b4	;
	public static int q3  = 0x7f0b00e8	;
	public static int q4  = 0x7f0b011c	;
	public static int q5  = 0x7f0b0150	;
	public static int q6  = 0x7f0b0184	;
	public static int q7  = 0x7f0b01b8	;
	public static int q8  = 0x7f0b01ec	;
	public static int q9  = 0x7f0b0220	;
	public static int qa  = 0x7f0b0254	;
	public static int qb  = 0x7f0b0288	;
	public static int qc  = 0x7f0b02bc	;
	public static int qd  = 0x7f0b0302	;
	public static int qe  = 0x7f0b0336	;
	public static int qf  = 0x7f0b036a	;
	public static int qg  = 0x7f0b03d4	;
	public static int qh  = 0x7f0b0429	;

	/**
	 * rf=0x36b, rg=0x3d5 and rh=0x42a each sit one above the q field with the same suffix.
	 */
	public static int r   = 0x7f0b0017	;
	public static int r0  = 0x7f0b004d	;
	public static int r1  = 0x7f0b0081	;
	public static int r2  = 0x7f0b00b5	;
	public static int r3  = 0x7f0b00e9	;
	public static int r4  = 0x7f0b011d	;
	public static int r5  = 0x7f0b0151	;
	public static int r6  = 0x7f0b0185	;
	public static int r7  = 0x7f0b01b9	;
	public static int r8  = 0x7f0b01ed	;
	public static int r9  = 0x7f0b0221	;
	public static int ra  = 0x7f0b0255	;
	public static int rb  = 0x7f0b0289	;
	public static int rc  = 0x7f0b02bd	;
	public static int rd  = 0x7f0b0303	;
	public static int re  = 0x7f0b0337	;
	public static int rf  = 0x7f0b036b	;
	public static int rg  = 0x7f0b03d5	;
	public static int rh  = 0x7f0b042a	;

	/**
	 * s=0x18 is followed by t=0x1a, so 0x19 has no field. The digit columns are not affected:
	 * s0=0x4e and t0=0x4f are one apart.
	 */
	public static int s   = 0x7f0b0018	;
	public static int s0  = 0x7f0b004e	;
	public static int s1  = 0x7f0b0082	;
	public static int s2  = 0x7f0b00b6	;
	public static int s3  = 0x7f0b00ea	;
	public static int s4  = 0x7f0b011e	;
	public static int s5  = 0x7f0b0152	;
	public static int s6  = 0x7f0b0186	;
	public static int s7  = 0x7f0b01ba	;
	public static int s8  = 0x7f0b01ee	;
	public static int s9  = 0x7f0b0222	;
	public static int sa  = 0x7f0b0256	;
	public static int sb  = 0x7f0b028a	;
	public static int sc  = 0x7f0b02be	;
	public static int sd  = 0x7f0b0304	;
	public static int se  = 0x7f0b0338	;
	public static int sf  = 0x7f0b036c	;
	public static int sg  = 0x7f0b03d6	;
	public static int sh  = 0x7f0b042b	;

	/**
	 * tf=0x36d and uf=0x36e end the consecutive lowercase f run. The next value, vf=0x38a, is 0x1c
	 * above uf.
	 */
	public static int t   = 0x7f0b001a	;
	public static int t0  = 0x7f0b004f	;
	public static int t1  = 0x7f0b0083	;
	public static int t2  = 0x7f0b00b7	;
	public static int t3  = 0x7f0b00eb	;
	public static int t4  = 0x7f0b011f	;
	public static int t5  = 0x7f0b0153	;
	public static int t6  = 0x7f0b0187	;
	public static int t7  = 0x7f0b01bb	;
	public static int t8  = 0x7f0b01ef	;
	public static int t9  = 0x7f0b0223	;
	public static int ta  = 0x7f0b0257	;
	public static int tb  = 0x7f0b028b	;
	public static int tc  = 0x7f0b02bf	;
	public static int td  = 0x7f0b0305	;
	public static int te  = 0x7f0b0339	;
	public static int tf  = 0x7f0b036d	;
	public static int tg  = 0x7f0b03d7	;
	public static int th  = 0x7f0b042c	;

	/**
	 * u=0x1b through x=0x1e are consecutive bare values before the skip at 0x1f. u4=0x120 equals
	 * 0x3c+4×0x34+20.
	 */
	public static int u   = 0x7f0b001b	;
	public static int u0  = 0x7f0b0050	;
	public static int u1  = 0x7f0b0084	;
	public static int u2  = 0x7f0b00b8	;
	public static int u3  = 0x7f0b00ec	;
	public static int u4  = 0x7f0b0120	;
	public static int u5  = 0x7f0b0154	;
	public static int u6  = 0x7f0b0188	;
	public static int u7  = 0x7f0b01bc	;
	public static int u8  = 0x7f0b01f0	;
	public static int u9  = 0x7f0b0224	;
	public static int ua  = 0x7f0b0258	;
	public static int ub  = 0x7f0b028c	;
	public static int uc  = 0x7f0b02c0	;
	public static int ud  = 0x7f0b0306	;
	public static int ue  = 0x7f0b033a	;
	public static int uf  = 0x7f0b036e	;
	public static int ug  = 0x7f0b03d8	;
	public static int uh  = 0x7f0b042d	;

	/**
	 * vf=0x38a and wf=0x38b are adjacent to each other. Neither lies next to uf=0x36e or xf=0x39e.
	 */
	public static int v   = 0x7f0b001c	;
	public static int v0  = 0x7f0b0051	;
	public static int v1  = 0x7f0b0085	;
	public static int v2  = 0x7f0b00b9	;
	public static int v3  = 0x7f0b00ed	;
	public static int v4  = 0x7f0b0121	;
	public static int v5  = 0x7f0b0155	;
	public static int v6  = 0x7f0b0189	;
	public static int v7  = 0x7f0b01bd	;
	public static int v8  = 0x7f0b01f1	;
	public static int v9  = 0x7f0b0225	;
	public static int va  = 0x7f0b0259	;
	public static int vb  = 0x7f0b028d	;
	public static int vc  = 0x7f0b02c1	;
	public static int vd  = 0x7f0b0307	;
	public static int ve  = 0x7f0b033b	;
	public static int vf  = 0x7f0b038a	;
	public static int vg  = 0x7f0b03d9	;
	public static int vh  = 0x7f0b042e	;

	/**
	 * wg=0x3da is the last value of the lowercase g run that starts at mg. The six values 0x3db to
	 * 0x3e0 have no field before xg=0x3e1.
	 */
	public static int w   = 0x7f0b001d	;
	public static int w0  = 0x7f0b0052	;
	public static int w1  = 0x7f0b0086	;
	public static int w2  = 0x7f0b00ba	;
	public static int w3  = 0x7f0b00ee	;
	public static int w4  = 0x7f0b0122	;
	public static int w5  = 0x7f0b0156	;
	public static int w6  = 0x7f0b018a	;
	public static int w7  = 0x7f0b01be	;
	public static int w8  = 0x7f0b01f2	;
	public static int w9  = 0x7f0b0226	;
	public static int wa  = 0x7f0b025a	;
	public static int wb  = 0x7f0b028e	;
	public static int wc  = 0x7f0b02c2	;
	public static int wd  = 0x7f0b0308	;
	public static int we  = 0x7f0b033c	;
	public static int wf  = 0x7f0b038b	;
	public static int wg  = 0x7f0b03da	;
	public static int wh  = 0x7f0b042f	;

	/**
	 * xf=0x39e and xg=0x3e1 both jump ahead of their neighbours. xf is 0x13 above wf=0x38b and 7
	 * below yf=0x3a5.
	 */
	public static int x   = 0x7f0b001e	;
	public static int x0  = 0x7f0b0053	;
	public static int x1  = 0x7f0b0087	;
	public static int x2  = 0x7f0b00bb	;
	public static int x3  = 0x7f0b00ef	;
	public static int x4  = 0x7f0b0123	;
	public static int x5  = 0x7f0b0157	;
	public static int x6  = 0x7f0b018b	;
	public static int x7  = 0x7f0b01bf	;
	public static int x8  = 0x7f0b01f3	;
	public static int x9  = 0x7f0b0227	;
	public static int xa  = 0x7f0b025b	;
	public static int xb  = 0x7f0b028f	;
	public static int xc  = 0x7f0b02c3	;
	public static int xd  = 0x7f0b0309	;
	public static int xe  = 0x7f0b033d	;
	public static int xf  = 0x7f0b039e	;
	public static int xg  = 0x7f0b03e1	;
	public static int xh  = 0x7f0b0430	;

	/**
	 * y=0x20 follows x=0x1e with 0x1f skipped. yf=0x3a5, yg=0x3e6 and yh=0x431 each lead straight
	 * into zf, zg and zh, one above.
	 */
	public static int y   = 0x7f0b0020	;
	public static int y0  = 0x7f0b0054	;
	public static int y1  = 0x7f0b0088	;
	public static int y2  = 0x7f0b00bc	;
	public static int y3  = 0x7f0b00f0	;
	public static int y4  = 0x7f0b0124	;
	public static int y5  = 0x7f0b0158	;
	public static int y6  = 0x7f0b018c	;
	public static int y7  = 0x7f0b01c0	;
	public static int y8  = 0x7f0b01f4	;
	public static int y9  = 0x7f0b0228	;
	public static int ya  = 0x7f0b025c	;
	public static int yb  = 0x7f0b0290	;
	public static int yc  = 0x7f0b02c4	;
	public static int yd  = 0x7f0b030a	;
	public static int ye  = 0x7f0b033e	;
	public static int yf  = 0x7f0b03a5	;
	public static int yg  = 0x7f0b03e6	;
	public static int yh  = 0x7f0b0431	;

	/**
	 * z=0x21 is the last bare lowercase value, and A=0x22 comes next. The same step from z to A
	 * holds in every column, e.g. z0=0x55 to A0=0x56, zf=0x3a6 to Af=0x3a7, and zh=0x432 to
	 * Ah=0x433.
	 */
	public static int z   = 0x7f0b0021	;
	public static int z0  = 0x7f0b0055	;
	public static int z1  = 0x7f0b0089	;
	public static int z2  = 0x7f0b00bd	;
	public static int z3  = 0x7f0b00f1	;
	public static int z4  = 0x7f0b0125	;
	public static int z5  = 0x7f0b0159	;
	public static int z6  = 0x7f0b018d	;
	public static int z7  = 0x7f0b01c1	;
	public static int z8  = 0x7f0b01f5	;
	public static int z9  = 0x7f0b0229	;
	public static int za  = 0x7f0b025d	;
	public static int zb  = 0x7f0b0291	;
	public static int zc  = 0x7f0b02c5	;
	public static int zd  = 0x7f0b030b	;
	public static int ze  = 0x7f0b033f	;
	public static int zf  = 0x7f0b03a6	;
	public static int zg  = 0x7f0b03e7	;
	public static int zh  = 0x7f0b0432	;

	/**
	 * Named ids that the code reads; their values come from aapt's R.
	 */
	public static int appName = com.solsatra.android.GAND.GloftOLAE.R.string.app_name;
	public static int cancelUpdatePrompt = com.solsatra.android.GAND.GloftOLAE.R.string.cancelUpdatePrompt;
	public static int cancelMandatoryUpdatePrompt = com.solsatra.android.GAND.GloftOLAE.R.string.cancelMandatoryUpdatePrompt;
	public static int confirmCancelButton = com.solsatra.android.GAND.GloftOLAE.R.string.confirmCancelButton;
	public static int continueButton = com.solsatra.android.GAND.GloftOLAE.R.string.continueButton;
	public static int permissionCancel = com.solsatra.android.GAND.GloftOLAE.R.string.permissionCancel;
	public static int permissionRetry = com.solsatra.android.GAND.GloftOLAE.R.string.permissionRetry;
	public static int permissionOpenSettings = com.solsatra.android.GAND.GloftOLAE.R.string.permissionOpenSettings;
	public static int permissionContinue = com.solsatra.android.GAND.GloftOLAE.R.string.permissionContinue;
	public static int cameraPermissionTitle = com.solsatra.android.GAND.GloftOLAE.R.string.cameraPermissionTitle;
	public static int cameraPermissionExplanation = com.solsatra.android.GAND.GloftOLAE.R.string.cameraPermissionExplanation;
	public static int cameraPermissionSettingsMessage = com.solsatra.android.GAND.GloftOLAE.R.string.cameraPermissionSettingsMessage;
	public static int cameraPermissionRationale = com.solsatra.android.GAND.GloftOLAE.R.string.cameraPermissionRationale;
	public static int contactsPermissionTitle = com.solsatra.android.GAND.GloftOLAE.R.string.contactsPermissionTitle;
	public static int contactsPermissionExplanation = com.solsatra.android.GAND.GloftOLAE.R.string.contactsPermissionExplanation;
	public static int contactsPermissionSettingsMessage = com.solsatra.android.GAND.GloftOLAE.R.string.contactsPermissionSettingsMessage;
	public static int contactsPermissionRationale = com.solsatra.android.GAND.GloftOLAE.R.string.contactsPermissionRationale;
	public static int locationPermissionTitle = com.solsatra.android.GAND.GloftOLAE.R.string.locationPermissionTitle;
	public static int locationPermissionExplanation = com.solsatra.android.GAND.GloftOLAE.R.string.locationPermissionExplanation;
	public static int locationPermissionSettingsMessage = com.solsatra.android.GAND.GloftOLAE.R.string.locationPermissionSettingsMessage;
	public static int locationPermissionRationale = com.solsatra.android.GAND.GloftOLAE.R.string.locationPermissionRationale;
	public static int microphonePermissionTitle = com.solsatra.android.GAND.GloftOLAE.R.string.microphonePermissionTitle;
	public static int microphonePermissionExplanation = com.solsatra.android.GAND.GloftOLAE.R.string.microphonePermissionExplanation;
	public static int microphonePermissionSettingsMessage = com.solsatra.android.GAND.GloftOLAE.R.string.microphonePermissionSettingsMessage;
	public static int microphonePermissionRationale = com.solsatra.android.GAND.GloftOLAE.R.string.microphonePermissionRationale;
	public static int notificationPermissionTitle = com.solsatra.android.GAND.GloftOLAE.R.string.notificationPermissionTitle;
	public static int notificationPermissionExplanation = com.solsatra.android.GAND.GloftOLAE.R.string.notificationPermissionExplanation;
	public static int notificationPermissionSettingsMessage = com.solsatra.android.GAND.GloftOLAE.R.string.notificationPermissionSettingsMessage;
	public static int notificationPermissionRationale = com.solsatra.android.GAND.GloftOLAE.R.string.notificationPermissionRationale;
	public static int phonePermissionTitle = com.solsatra.android.GAND.GloftOLAE.R.string.phonePermissionTitle;
	public static int phonePermissionExplanation = com.solsatra.android.GAND.GloftOLAE.R.string.phonePermissionExplanation;
	public static int phonePermissionSettingsMessage = com.solsatra.android.GAND.GloftOLAE.R.string.phonePermissionSettingsMessage;
	public static int phonePermissionRationale = com.solsatra.android.GAND.GloftOLAE.R.string.phonePermissionRationale;
	public static int smsPermissionTitle = com.solsatra.android.GAND.GloftOLAE.R.string.smsPermissionTitle;
	public static int smsPermissionExplanation = com.solsatra.android.GAND.GloftOLAE.R.string.smsPermissionExplanation;
	public static int smsPermissionSettingsMessage = com.solsatra.android.GAND.GloftOLAE.R.string.smsPermissionSettingsMessage;
	public static int smsPermissionRationale = com.solsatra.android.GAND.GloftOLAE.R.string.smsPermissionRationale;
	public static int storagePermissionTitle = com.solsatra.android.GAND.GloftOLAE.R.string.storagePermissionTitle;
	public static int storagePermissionExplanation = com.solsatra.android.GAND.GloftOLAE.R.string.storagePermissionExplanation;
	public static int storagePermissionSettingsMessage = com.solsatra.android.GAND.GloftOLAE.R.string.storagePermissionSettingsMessage;
	public static int storagePermissionRationale = com.solsatra.android.GAND.GloftOLAE.R.string.storagePermissionRationale;
}
