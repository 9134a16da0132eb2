package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.cover.CoverManager;
import framework.map.MapManager;
import framework.map.fight.AHero;
import framework.map.fight.DiaoWu;
import framework.map.fight.Enemy;
import framework.map.fight.HeroShuXing;
import framework.map.fight.WuPing;
import framework.map.sprite.RoleList;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The rules a fight rests on, played by a hero and enemies built as the map builds them, while the title shows */
@RunWith(GameRunner.class)
public class FightRulesTest {
	MapManager mm;
	AHero hero;

	/** a level 1 hero with the first staff, no crits, out of the tutorial */
	private void start() {
		Game game = Game.launch();
		assertTrue(game.until(() -> CoverManager.state == CoverManager.MENU, 20000));
		// Tutorial off, weapon level 0 and no transformation, so the hero's attack is the base 25.
		Global.jiaoxueFlag = false;
		HeroShuXing.bangziDengJi = 0;
		HeroShuXing.bianshenFlag = false;
		mm = SimpleGame.instance.mm;
		hero = new AHero(0, null, mm.entity, mm.map);
		hero.init();
		hero.shuXing = new HeroShuXing();
		hero.shuXing.init(0, 1);
		// With no crits, every damage stays inside the ranges asserted.
		hero.shuXing.baojilv = 0;
		hero.setLocation(200, 200);
		hero.groundy = 200;
		hero.wudidelay = 0;
		// The current attack is the first step of the first chain.
		hero.nowXinXi = hero.dongzuoData[0][0];
	}

	/** an enemy of the given enemyshuzhi row beside the hero */
	private Enemy enemy(int row) {
		Enemy e = new Enemy(-200, hero, mm.entity, mm.map);
		e.init(row, 0, 240, 200, 0, null);
		e.groundy = 200;
		// No enemy crits either.
		e.shuXing.baojilv = 0;
		return e;
	}

	private int hit(Enemy e) {
		int hp = e.shuXing.hp;
		e.aidaFlag = false;
		e.aida(3, 0, hero);
		// Damage is measured as the HP the enemy lost.
		return hp - e.shuXing.hp;
	}

	@Test
	public void damageDefenceStunAndKnockBack() {
		start();
		// row 2 (E03): hp 200, def 9; the hero's attack 25 + 3..5 - def, and the hit knocks him back (S_AIDA)
		Enemy e = enemy(2);
		int d = hit(e);
		// 25 + 3 - 9 = 19 up to 25 + 5 - 9 = 21.
		assertTrue(d >= 19 && d <= 21);
		assertEquals(Enemy.S_AIDA, e.action);
		// defence above the attack: 3..5 still
		e.shuXing.fangyu = 1000;
		d = hit(e);
		// Defence never takes a hit below its 3..5 part.
		assertTrue(d >= 3 && d <= 5);
		// the last step of a chain sends him flying
		hero.nowXinXi = hero.dongzuoData[0][2];
		hit(e);
		assertEquals(Enemy.S_AIDAFEI, e.action);
		// row 0 (E01) takes 60%: (25 + 3..5 - 5) * 60 / 100
		hero.nowXinXi = hero.dongzuoData[0][0];
		Enemy e0 = enemy(0);
		d = hit(e0);
		// (25 + 3 - 5) * 60 / 100 = 13 up to (25 + 5 - 5) * 60 / 100 = 15, with integer division.
		assertTrue(d >= 13 && d <= 15);
		// the transformation E01 is weak to (form 1) stuns it; a hit on the stunned gives a jingyuan
		int level = HeroShuXing.bianshenDengJi[1];
		HeroShuXing.nowbianshenid = 1;
		HeroShuXing.bianshenDengJi[1] = 2;
		try {
			hit(e0);
			assertEquals(Enemy.S_YUN, e0.action);
			int jingyuan = HeroShuXing.jingyuan;
			hit(e0);
			// Each hit on a stunned enemy gives exactly one jingyuan.
			assertEquals(jingyuan + 1, HeroShuXing.jingyuan);
		} finally {
			// These statics are shared with other tests, so they are restored even when an
			// assertion fails.
			HeroShuXing.nowbianshenid = 0;
			HeroShuXing.bianshenDengJi[1] = level;
		}
		// the enemy hits back: its attack 40 + 3..5 - the hero's defence 12
		e.setVisible(true);
		e.nowXinXi = e.dongzuoData[0][0];
		int hp = hero.shuXing.hp;
		hero.aida(2, 0, e);
		// 40 + 3 - 12 = 31 up to 40 + 5 - 12 = 33.
		assertTrue(hp - hero.shuXing.hp >= 31 && hp - hero.shuXing.hp <= 33);
		assertEquals(AHero.S_AIDA, hero.action);
	}

	@Test
	public void levelUpKillExpAndDropPickup() {
		start();
		// ZHUJIAOSHUZHI: level 1 needs 100, level 2 200 (hp 260), level 3 300; the rest carries over
		HeroShuXing s = hero.shuXing;
		// 99 is one short of the 100 that level 1 needs.
		s.addExp(99);
		assertEquals(1, s.level);
		s.addExp(1);
		assertTrue(s.shengjiFlag);
		assertEquals(2, s.level);
		assertEquals(0, s.exp);
		assertEquals(260, s.hpmax);
		// 550 covers level 2 (200) and level 3 (300), leaving 50 at level 4.
		s.addExp(550);
		assertEquals(4, s.level);
		assertEquals(50, s.exp);
		// a kill of row 2 (exp 20, level 3) by a level 5 hero gives 60%, and drops its 12 money
		Global.heroShuXing.init(0, 5);
		Enemy e = enemy(2);
		e.diaoluo();
		// 20 * 60 / 100 = 12.
		assertEquals(12, Global.heroShuXing.exp);
		int money = 0;
		for (int i = 0; i < mm.diaowuVector.size(); i++) {
			WuPing wp = ((DiaoWu) mm.diaowuVector.elementAt(i)).wp;
			// Only drops named 金钱 count; qianjia is their worth.
			money += wp.name.equals("金钱") ? wp.qianjia : 0;
		}
		assertEquals(12, money);
		// a drop landing near the hero flies to him and is picked up; one far away fades unpicked
		assertTrue(land(new WuPing("50两"), hero.x + 30).jianle);
		assertFalse(land(new WuPing("蟠桃"), hero.x + 200).jianle);
	}

	@Test
	public void aLongRouteAndTheDrawingOrder() {
		start();
		// an enemy's A* route over a map 600 tiles wide, one row: it takes every tile
		mm.map.tileXSum = 600;
		mm.map.tileYSum = 1;
		// A fresh pass array, with every entry 0.
		mm.map.pass = new byte[1][600];
		Enemy e = enemy(0);
		e.setLocation(8, 8);
		// With 16 px tiles, x 8 is the centre of tile 0 and 599 * 16 + 8 = 9592 the centre of tile
		// 599.
		e.walkTo(599 * 16 + 8, 8);
		// There is one path entry per tile, the last being tile 599.
		assertEquals(600, e.path.length);
		assertEquals(599, e.path[599]);
		// a list built on one enemy takes another; one further up is drawn first, as the new head
		Enemy a = enemy(0), b = enemy(0);
		// y 100 is above the others at 200, so b sorts first.
		b.setLocation(240, 100);
		RoleList list = new RoleList(a);
		list.add(b);
		list.sort(a, true);
		assertSame(b, list.start);
		assertSame(a, b.next);
		assertSame(b, a.pre);
		assertNull(b.pre);
		assertNull(a.next);
	}

	private DiaoWu land(WuPing wp, int x) {
		DiaoWu dw = new DiaoWu(200, hero, null, mm.map);
		dw.init(wp, x, hero.y);
		// The drop must have ended, picked up or faded, within 200 logic steps.
		for (int i = 0; i < 200 && !dw.isOver; i++) {
			dw.logic();
		}
		assertTrue(dw.isOver);
		return dw;
	}
}
