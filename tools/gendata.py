#!/usr/bin/env python3
"""Writes the game's placeholder data under src/main/assets: python3 tools/gendata.py

Layouts as the readers take them (big-endian, DataOutputStream.writeUTF = u16 length + UTF-8):
sprites ActionGroup/Module/Frame/Action.read, tables HeroShuXing/Global/Enemy loaders, Sys.loadSetting.
Sprites hold no images: boxes (Module types 2, 3) and text (10), outlined where touch areas stand.
"""
import os, struct, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets')
W, Y, R, G, B, D = 0xFFFFFFFF, 0xFFFFFF00, 0xFFFF0000, 0xFF00C000, 0xFF3080FF, 0xFF505050


def put(path, data):
	path = os.path.join(OUT, path)
	os.makedirs(os.path.dirname(path), exist_ok=True)
	with open(path, 'wb') as f:
		f.write(data)


def be(fmt, *v):
	return struct.pack('>' + fmt, *v)


def utf(s):
	b = s.encode()
	return be('H', len(b)) + b


def png(w, h):
	"""A blank (transparent) w x h PNG."""
	def chunk(t, d):
		return be('I', len(d)) + t + d + be('I', zlib.crc32(t + d))
	return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', be('IIBBBBB', w, h, 8, 6, 0, 0, 0))
		+ chunk(b'IDAT', zlib.compress(b'\0' * (1 + 4 * w) * h, 9)) + chunk(b'IEND', b''))


# ---- sprites: rpg/sprite/<name>.bin -------------------------------------------------------------

def sprite(name, frames, acts=([0],), ms=100, mods=()):
	"""frames: [(items, areas)]; item ('r' outline | 'f' fill, x, y, w, h, argb) or ('t', x, y, text, argb);
	area (type, x, y, w, h); acts: lists of frame indices, each shown ms; mods: modules placed first."""
	mods = list(mods)

	def mod(it):
		k = (it[0], it[-1]) + tuple(it[3:-1])
		if k not in mods:
			mods.append(k)
		return mods.index(k)
	fr = b''
	for items, areas in frames:
		fr += be('h', len(items)) + b''.join(be('hhhb', mod(it), it[1], it[2], 0) for it in items)
		fr += be('b', len(areas)) + b''.join(be('hhhhh', *a) for a in areas)
	out = be('bh', 0, len(mods))
	for k in mods:
		out += be('bI', 10, k[1]) + utf(k[2]) + be('i', 20) if k[0] == 't' else be('bIhh', 2 + (k[0] == 'f'), *k[1:])
	out += be('h', len(frames)) + fr + be('h', len(acts))
	for a in acts:
		out += be('bh', 0, len(a)) + b''.join(be('hh', f, ms) for f in a)
	put('rpg/sprite/%s.bin' % name, out)


def box(x, y, w, h, text='', col=W, kind='r'):
	return [(kind, x, y, w, h, col)] + ([('t', x + 3, y + 3, text, col)] if text else [])


def tag(name, acts=([0],), ms=100):
	"""A sprite never looked into: one frame showing its name."""
	sprite(name, [(box(-16, -32, 32, 32, name, Y), [])], acts, ms)


# title (CoverManager): actions 0, 1 intro; action 2 frame 0 = menu, areas 0-5 = buttons
# (offset by the screen centre 320,180); actions 3 + i = button i selected
MENU = [(-130 + 140 * (i % 2), -130 + 50 * (i // 2), 120, 40) for i in range(6)]
sprite('240', [(sum((box(*r, t) for r, t in zip(MENU, '新游戏 继续游戏 帮助 音乐 关于 退出'.split())), []),
	[(0,) + r for r in MENU])] + [(box(x - 3, y - 3, w + 6, h + 6, col=Y), []) for x, y, w, h in MENU],
	[[0], [0], [0]] + [[i + 1] for i in range(6)], 500)

# JoyStick (SimpleGame): frame 0 areas = map keys '0'..'9', -6, -7; frames 2i+1 / 2i+2 = key i up / down;
# frames 25 (world map) and 31 (menus) areas = up, right, down, left, -6, -7; 26.. / 32.. = those down
PAD = {'2': (-255, 25), '4': (-305, 75), '6': (-205, 75), '8': (-255, 125)}
KEYS = [('变身', 175, 125), ('横扫', 175, 65), ('上',) + PAD['2'], ('地图', 115, 65), ('左',) + PAD['4'],
	('攻击', 235, 100), ('右',) + PAD['6'], ('吸魂', 115, 125), ('下',) + PAD['8'], ('必杀', 235, 40),
	('系统', -60, -175), ('商城', 5, -175)]
KEYS = [(t, x, y) + ((70, 70) if t == '攻击' else (55, 30) if y < 0 else (50, 50)) for t, x, y in KEYS]
SIX = [(t,) + PAD[k] + (50, 50) for t, k in zip('上右下左', '2684')] + [('确定', 180, 120, 60, 40), ('返回', 250, 120, 60, 40)]
jf = [([], [(0,) + k[1:] for k in KEYS])]
for t, x, y, w, h in KEYS:
	jf += [(box(x, y, w, h, t), []), (box(x, y, w, h, t, kind='f', col=D) + box(x, y, w, h, t), [])]
six = (sum((box(*k[1:], k[0]) for k in SIX), []), [(0,) + k[1:] for k in SIX])
six_down = [(box(*k[1:], kind='f', col=D) + six[0], []) for k in SIX]
sprite('JoyStick', jf + [six] + six_down[:5] + [six] + six_down, [])

# map HUD (PMap, SimpleGame): frame 0 areas 0-3 icon spots (keys 横扫 变身 必杀 吸魂), 4 level, 5-7 hp mp nq bars,
# 8 notify line; frame 1 the tutorial HUD; modules 17-22 the icons PMap paints by index
ICON = [k[1:] for k in (KEYS[1], KEYS[0], KEYS[9], KEYS[7])]
BARS = [(-275, -172 + 12 * i, 120, 8) for i in range(3)]
zd = [(box(-310, -174, 30, 18) + [('f',) + b + (c,) for b, c in zip(BARS, (R, B, Y))],
	[(0,) + i for i in ICON] + [(0, -310, -174, 30, 18)] + [(0,) + b for b in BARS] + [(0, -160, -100, 320, 20)]),
	(box(-310, -174, 30, 18) + [('t', -275, -172, '教学', W)], [])]
hud = [('r', W, 30, 18)] + [('f', c, 120, 8) for c in (R, B, Y)] + [('t', W, '教学')]
sprite('UI_ZD', zd, [], mods=hud + [('r', 0, 0, 0)] * (17 - len(hud)) + [('f', c, 10, 10) for c in (Y, G, B, R, W, D)])

# menus over the map and the title help (MapManager, CoverManager): frame 1 areas 0-7 = text lines and
# items, boxes at the fixed touch spots; 2 item highlight; 3 help (areas title, text, page); 4 confirm;
# 6 and 7 areas read only
ROWS = [(0, -140, -145 + 35 * k, 280, 30) for k in range(8)]
sprite('UI_JFD', [([], []), (box(-150, -150, 300, 285) + box(-161, 141, 53, 35, '确定') + box(104, 144, 38, 34, '返回'), ROWS),
	(box(-2, -2, 284, 34, col=Y), []),
	(box(-150, -150, 300, 300) + box(-148, 95, 46, 23, '返回'), [(0, -60, -145, 120, 24), (0, -140, -115, 280, 200), (0, 90, 95, 50, 20)]),
	(box(-130, -60, 260, 110) + box(-90, 11, 31, 29, '是') + box(54, 7, 35, 30, '否'), []),
	([], []), ([], ROWS[:5]), ([], ROWS[:2])], [])

# loading bar (SimpleGame.drawLoading): 0 full bar, 2 its unfilled part (clipped), 1 frame
sprite('LOADING', [(box(-200, 100, 400, 12, kind='f', col=G), []), (box(-202, 98, 404, 16), []),
	(box(-200, 100, 400, 12, kind='f', col=D), [])])

# hp bars (Enemy): frame 0 over an enemy, 1 a boss's at the screen; area 0 = the bar
sprite('UI_XT', [(box(-25, -90, 50, 5, kind='f', col=R), [(0, -25, -90, 50, 5)]),
	(box(-150, -125, 300, 8, kind='f', col=R), [(0, -150, -125, 300, 8)])])

# XDT: actions 0-3 map link marks (PMap, by link 0 S 1 N 2 W 3 E), 4-7 mini map marks (XiaoMap);
# frame 0 mini map panel (areas hint, legend, legend, scene name), 1-3 cells by kind, 4-7 doors by side
sprite('XDT', [(box(-310, -150, 620, 255) + box(-90, 112, 8, 8, kind='f', col=G) + box(20, 112, 8, 8, kind='f', col=R),
	[(0, -310, 108, 200, 20), (0, -80, 108, 90, 20), (0, 30, 108, 90, 20), (0, -310, -175, 200, 20)])]
	+ [(box(-45, -22, 90, 44, kind='f', col=c), []) for c in (G, R, B)]
	+ [(box(x, y, w, h, kind='f', col=Y), []) for x, y, w, h in ((-8, 16, 16, 6), (-8, -22, 16, 6), (-45, -6, 6, 12), (39, -6, 6, 12))]
	+ [(box(-16, -32, 32, 32, t, Y), []) for t in '下上左右'] + [(box(-5, -5, 10, 10, kind='f', col=W), [])],
	[[8], [9], [10], [11]] + [[12]] * 4)

# bodies: the hero N_00-k (by weapon level), enemies E01-E10 (E05 E06 E07 are also the hero's transformations,
# E05-1 E07-1 their later look); action i has as many frames as AHero/Enemy.offArray give (1 where empty):
# 0 stand, 1 walk, from 9 on attacks with a hit area mid-way; area 0 = the body
BODY = {'N_00': [8, 6, 5, 5, 1, 1, 7, 1, 1, 5, 6, 8, 16, 20, 8, 30, 34, 37, 9, 11, 15, 16, 19, 22, 3, 1, 1, 1, 4, 4, 7],
	'E01': [6, 4, 1, 1, 1, 1, 7, 1, 1, 7, 11, 45, 12, 11, 12, 12, 12, 7, 4, 6, 4, 1, 1, 1, 1, 7, 1, 1, 3, 9, 46, 4, 6, 31, 6, 7, 1],
	'E02': [6, 4, 5, 5, 1, 1, 6, 1, 1, 12, 16, 13, 38, 47, 5, 6, 4, 5, 5, 1, 1, 11, 1, 1, 12, 49, 6, 4],
	'E03': [6, 6, 5, 5, 1, 1, 12, 1, 1, 4, 10, 20, 20, 48],
	'E04': [1, 4, 1, 1, 1, 1, 14, 1, 1, 13, 19, 11, 4, 45, 35, 4],
	'E05': [4, 5, 5, 5, 1, 1, 7, 1, 1, 9, 6, 8, 13, 1, 16, 9, 8, 4, 5, 5, 36, 1],
	'E06': [6, 3, 5, 5, 1, 1, 10, 1, 1, 8, 9, 7, 1, 4, 4, 12, 12, 6, 9],
	'E07': [5, 4, 5, 5, 1, 1, 7, 1, 1, 7, 4, 10, 15, 1, 3, 5, 6],
	'E08': [4, 4, 1, 1, 1, 1, 12, 1, 1, 12, 16, 35, 2, 3, 2, 1],
	'E09': [3, 4, 5, 5, 5, 1, 7, 1, 1, 4, 3, 4, 5, 1, 5, 1],
	'E10': [4, 4, 1, 1, 1, 1, 9, 1, 1, 17, 15, 4, 9, 1]}


def body(name, counts):
	b = (0, -20, -60, 40, 60)
	sprite(name, [(box(*b[1:], name), [b]), (box(-20, -63, 40, 60, name), [b]),
		(box(*b[1:], name) + box(-60, -40, 40, 10, kind='f', col=Y), [b, (1, -60, -55, 45, 45)])],
		[[(1 - j % 2) if i == 1 else 2 * (i >= 9 and j == n // 2) for j in range(n)] for i, n in enumerate(counts)])


for k in range(7):
	body('N_00-%d' % k, BODY['N_00'])
for name in list(BODY)[1:] + ['E05-1', 'E07-1']:
	body(name, BODY[name[:3]])

# sprites only played or opened: effects (action counts as their callers set), level-up, transform (4th frame
# switches the body), tutorial hint drawn at the screen centre
for name, n in (('EG10', 4), ('EG15', 8), ('EG11', 1), ('EG08', 1), ('EG07', 1), ('EG13', 1), ('5JIAN', 1),
		('SJ', 1), ('BZJT', 1)):
	tag(name, [[0]] * n, 300)
tag('EG06', [[0] * 6])
sprite('JIANTOU', [(box(-40, -120, 80, 20, 'JIANTOU', Y), [])])

# ---- tables: rpg/def/<name>.bin -------------------------------------------------------------------


def table(rows):
	"""s32 nTypes, nTypes x s8, s32 n, n rows of s32 / UTF."""
	first = rows[0] if rows else ()
	return be('i', len(first)) + bytes(isinstance(v, str) for v in first) + be('i', len(rows)) + b''.join(utf(v) if isinstance(v, str) else be('i', v) for r in rows for v in r)


# level, atk, crit, def, hp, mp, expMax (row = level - 1)
put('rpg/def/ZHUJIAOSHUZHI.bin', table([(l, 20 + 5 * l, 5, 10 + 2 * l, 200 + 30 * l, 100 + 10 * l, 100 * l) for l in range(1, 100)]))
# name (3 levels a weapon, names as HeroShuXing's texts give them), hp, mp, atk, matk, def, level needed, upgrade money, jingyuan, material, count (row = weapon level)
GUN = '铁棍 青光棍 玲珑玉棍 辉龙圣棒 混天灭魔棒 乾坤无双棒 真如意棒 齐天降龙棒'.split()
put('rpg/def/WUQI.bin', table([(GUN[i // 3], 10 * i, 5 * i, 10 * i, 5 * i, 3 * i, 1 + 4 * i, 100 * (i + 1), 50 * (i + 1), '玄铁', 1 + i // 3)
	for i in range(24)]))
# by enemy id (MapXinXi: 0-37 soldiers, 46-66 bosses): id, sprite, ai, yundian, atk, def, dodge, hp, exp, jingyuan,
# respawn, level, money, death script; kind k = sprite E(k+1), ai k (kinds 3 and 7 left out: Enemy.offArray has no hit frames)
KINDS = (0, 1, 2, 4, 5, 6, 8, 9)
put('rpg/def/enemyshuzhi.bin', table([(i, 'E%02d' % (KINDS[i % 8] + 1), KINDS[i % 8], 10, 20 + 10 * i, 5 + 2 * i, 5, 100 + 50 * i,
	10 + 5 * i, 5 + i, 200, 1 + i, 10 + i, 'NO') for i in range(67)]))
for name in ('EnemPro', 'Hero', 'Magic', 'EnemyLv'):
	put('rpg/def/%s.bin' % name, table([]))
put('rpg/def/Mission.bin', utf('Mission') + be('i', 6) + b''.join(be('ii', i, 0) + utf('任务%d' % (i + 1)) + utf('完成任务%d。' % (i + 1))
	for i in range(6)))
NPCS = [('悟空', '', 'N_00-0')]
put('rpg/def/Npc.bin', utf('Npc') + be('i', len(NPCS)) + b''.join(utf(a) + utf(b) + utf(c) for a, b, c in NPCS))

# ---- maps: rpg/map/<name>.map (PMap.loadMap) -----------------------------------------------------


def pmap(name, w, h, walk, blocks=(), npcs=(), events=()):
	"""walk(x, y): tile walkable; no tile images or layers; blocks (sprite, action, x, y, w, h) on the normal
	layer; npcs (x, y, id, moveStyle, dir); events (x, y, w, h, style, passable, script, roleId, quick).
	With no bottom-layer sprite the background is the sprite named "null"."""
	out = be('b', 0) + utf(name) + be('iiiib', 16, 16, w, h, 0) + bytes(not walk(x, y) for x in range(w) for y in range(h))
	out += be('?ii', False, 0, len(blocks)) + b''.join(be('?i', True, a) + utf(s) + be('iiiihh', x, y, bw, bh, 0, 0)
		for s, a, x, y, bw, bh in blocks) + be('i', 0)
	out += be('i', len(npcs)) + b''.join(be('iiibb', *n) for n in npcs)
	out += be('i', len(events)) + b''.join(be('hhhhb?', *e[:6]) + utf(e[6]) + be('h?', *e[7:]) for e in events)
	put('rpg/map/%s.map' % name, out + be('bbi', 0, 0, 0))


# every map file the scene cells name (MapXinXi): 48 x 24 tiles, ground on rows 12-22 (links and the hero's
# starts 5,17 / 43,17 lie there), a 2 x 2 rock at 24,16; above it the "null" background
for name in 'fangcun senlin shanding shandong huoshan tianting changshou jiangzhou jinping'.split():
	pmap(name, 48, 24, lambda x, y: 12 <= y <= 22 and not (24 <= x <= 25 and 16 <= y <= 17), [('BLOCK', 0, 384, 256, 32, 32)])
sprite('null', [(box(0, -192, 640, 192, kind='f', col=0xFF203040), []), (box(0, 0, 640, 0, col=D), [])], [[0], [1]])
sprite('BLOCK', [(box(0, -32, 32, 32, kind='f', col=D) + box(0, -32, 32, 32), [])])

# ---- scripts: rpg/script/<name>.sc (ScInterPreter.LoadScript) --------------------------------------


def sc(name, lines=()):
	"""lines (cmd, strs, ints); counts written for the commands whose ScCmdList sums are -1;
	a closing EMPTY line (the last line is never run)."""
	out = b''
	for cmd, strs, ints in list(lines) + [(25, (), ())]:
		out += be('h', cmd) + (be('i', len(strs)) if cmd in (4, 15, 71) else b'') + (be('i', len(ints)) if cmd in (19, 37, 55, 71) else b'')
		out += b''.join(map(utf, strs)) + b''.join(be('i', v) for v in ints)
	put('rpg/script/%s.sc' % name, be('h', len(lines) + 1) + out + be('hhh', 0, 0, 0))


sc('init')

# ---- settings and images ------------------------------------------------------------------------

put('rpg/setting.ini', b'debug false\r\nusePng true\r\n')
for path, w, h in (('xuanxiang4.png', 1, 1), ('rpg/img/cover.png', 1, 1), ('rpg/img/word.png', 14, 14), ('rpg/img/f_7.png', 9, 11),
		('rpg/img/SH.png', 1, 1), ('rpg/img/BJ.png', 1, 1), ('rpg/add/c1.png', 1, 1), ('rpg/add/c2.png', 1, 1),
		('rpg/add/wenzi.png', 1, 1), ('rpg/add/jiantou.png', 1, 1), ('rpg/add/heipingtu.png', 60, 80), ('rpg/add/num0.png', 1, 1),
		('rpg/add/US0.png', 13, 1), ('rpg/add/US1.png', 13, 1), ('rpg/add/US2.png', 13, 1), ('rpg/add/US3.png', 10, 1),
		('rpg/add/US4.png', 10, 1), ('rpg/sprite/N_05.png', 1, 1)) + tuple(('rcd%d.png' % i, 1, 1) for i in (1, 2, 3)):
	put(path, png(w, h))
