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


def png(w, h, raw=None):
	"""A w x h RGBA PNG: raw = its filtered rows, none = blank (transparent)."""
	def chunk(t, d):
		return be('I', len(d)) + t + d + be('I', zlib.crc32(t + d))
	return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', be('IIBBBBB', w, h, 8, 6, 0, 0, 0))
		+ chunk(b'IDAT', zlib.compress(raw or b'\0' * (1 + 4 * w) * h, 9)) + chunk(b'IEND', b''))


def image(w, h, pixel):
	"""a w x h PNG, pixel(x, y) = its ARGB"""
	return png(w, h, b''.join(b'\0' + b''.join(be('I', (c & 0xFFFFFF) << 8 | c >> 24) for c in (pixel(x, y) for x in range(w)))
		for y in range(h)))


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

# XDT: actions 0-3 map link marks (PMap, by link 0 S 1 N 2 W 3 E), 4-5 the hero on the mini map (XiaoMap, by
# facing), 6-7 a west / east door to the world map; frame 0 mini map panel (areas hint, legend, legend, scene name),
# 1-3 cells by kind (XiaoMap.colorindex: 1 练级 green, 3 头目 red), 4-7 doors by side
sprite('XDT', [(box(-310, -150, 620, 255, kind='f', col=0xFF202020) + box(-310, -150, 620, 255)
	+ box(-90, 112, 8, 8, kind='f', col=G) + box(20, 112, 8, 8, kind='f', col=R),
	[(0, -310, 108, 200, 20), (0, -80, 108, 90, 20), (0, 30, 108, 90, 20), (0, -310, -175, 200, 20)])]
	+ [(box(-45, -22, 90, 44, kind='f', col=c), []) for c in (G, B, R)]
	+ [(box(x, y, w, h, kind='f', col=Y), []) for x, y, w, h in ((-8, 16, 16, 6), (-8, -22, 16, 6), (-45, -6, 6, 12), (39, -6, 6, 12))]
	+ [(box(-16, -32, 32, 32, t, Y), []) for t in '下上左右'] + [(box(-5, -5, 10, 10, kind='f', col=W), [])]
	+ [(box(x, -10, 48, 20, '大地图', Y), []) for x in (-95, 47)], [[8], [9], [10], [11], [12], [12], [13], [14]])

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
# (the material of an evolution row (level % 3 == 2) is the boss drop InfoManager looks up among the weapon items (WuPing 13-18), none (无) for the first)
GUN = '铁棍 青光棍 玲珑玉棍 辉龙圣棒 混天灭魔棒 乾坤无双棒 真如意棒 齐天降龙棒'.split()
put('rpg/def/WUQI.bin', table([(GUN[i // 3], 10 * i, 5 * i, 10 * i, 5 * i, 3 * i, 1 + 4 * i, 100 * (i + 1), 50 * (i + 1),
	'无 蜘蛛丝 琉璃蛛丝 大鹏羽 神君元灵 真神君元灵 创世舍利 无'.split()[i // 3] if i % 3 == 2 else '无', 1 + i // 3)
	for i in range(24)]))
# by enemy id (MapXinXi: 0-37 soldiers, 46-66 bosses): id, sprite, ai, yundian, atk, def, dodge, hp, exp, jingyuan,
# respawn, level, money, death script; kind k = sprite E(k+1), ai k (kinds 3 and 7 left out: Enemy.offArray has no hit frames)
# (a boss, 45 + s for scene s, has the stats of the scene's soldier 2s and three times its HP)
KINDS = (0, 1, 2, 4, 5, 6, 8, 9)
put('rpg/def/enemyshuzhi.bin', table([(i, 'E%02d' % (KINDS[i % 8] + 1), KINDS[i % 8], 10, 20 + 10 * j, 5 + 2 * j, 5,
	(100 + 50 * j) * (3 if i >= 46 else 1), 10 + 5 * j, 5 + j, 200, 1 + j, 10 + j, 'huixiong' if i == 46 else 'NO')
	for i, j in ((i, i if i < 46 else 2 * (i - 45)) for i in range(67))]))
for name in ('EnemPro', 'Hero', 'Magic', 'EnemyLv'):
	put('rpg/def/%s.bin' % name, table([]))
put('rpg/def/Mission.bin', utf('Mission') + be('i', 6) + b''.join(be('ii', i, 0) + utf('任务%d' % (i + 1)) + utf('完成任务%d。' % (i + 1))
	for i in range(6)))
# name, dialog head sprite ('' = H_06), body sprite; 1 the tutorial's master, 2 the elder of 长寿村; 3 a town's
# shopkeeper, 4 its blacksmith
NPCS = [('悟空', '', 'N_00-0'), ('菩提祖师', 'H_01', 'N_01'), ('村长', 'H_02', 'N_02'), ('掌柜', 'H_03', 'N_03'), ('铁匠', 'H_04', 'N_04')]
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
# who stands on a map (npcs) and the scripts they run (events): the master east of the tutorial's start,
# the elder east of the town's
PEOPLE = {'fangcun': ([(46 * 16 + 8, 17 * 16 + 8, 1, 0, 2)], [(0, 0, 16, 16, 2, False, 'puti', 1, False)]),
	'changshou': ([(9 * 16 + 8, 17 * 16 + 8, 2, 0, 2)], [(0, 0, 16, 16, 2, False, 'cunzhang', 2, False),
		(0, 0, 16, 16, 3, False, 'tishi', 2, False)])}
# in each town the blacksmith (script Shop 1, weapon evolution) 3 tiles north of the start (5,17), the
# shopkeeper (Shop 0, the shop at its price) 3 south: off the way east to the elder; talked to from under 32 px
for name in ('changshou', 'jiangzhou', 'jinping'):
	npcs, events = PEOPLE.get(name, ([], []))
	PEOPLE[name] = (npcs + [(88, 14 * 16 + 8, 4, 0, 0), (88, 20 * 16 + 8, 3, 0, 1)],
		events + [(0, 0, 16, 16, 2, False, 'tiejiang', 4, False), (0, 0, 16, 16, 2, False, 'zhanggui', 3, False)])
for name in 'fangcun senlin shanding shandong huoshan tianting changshou jiangzhou jinping'.split():
	pmap(name, 48, 24, lambda x, y: 12 <= y <= 22 and not (24 <= x <= 25 and 16 <= y <= 17), [('BLOCK', 0, 384, 288, 32, 32)],
		*PEOPLE.get(name, ()))
sprite('null', [(box(0, -192, 640, 192, kind='f', col=0xFF203040), []), (box(0, 0, 640, 0, col=D), [])], [[0], [1]])
sprite('BLOCK', [(box(0, -32, 32, 32, kind='f', col=D) + box(0, -32, 32, 32), [])])
# what a tutorial enemy's throw opens when it lands near the walking hero (DanClass: action 0); a hit area
# (type 1) where it strikes
for name in ('EG02', 'EG09'):
	sprite(name, [(box(-30, -40, 60, 40, name, R), [(1, -30, -40, 60, 40)])], [[0] * 3])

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

# ---- NPC bodies and dialog heads, their scripts, a movie (rpg/scene/<name>.scene, Movie.read) ------

for name, text in (('N_01', '祖师'), ('N_02', '村长')):
	sprite(name, [(box(-16, -48, 32, 48, text, G), [])], [[0], [0]])


def head(name, text):
	"""a text box with the speaker's portrait (ScFuncLib.showMsgBox): frame 0 areas name, line 1, line 2"""
	sprite(name, [(box(-320, 100, 640, 80, kind='f', col=D) + box(-320, 100, 640, 80) + box(-310, 10, 80, 85, text, Y),
		[(0, -310, 76, 80, 20), (0, -220, 110, 520, 20), (0, -220, 140, 520, 20)])])


for name, text in (('H_06', '悟空'), ('H_01', '祖师'), ('H_02', '村长')):
	head(name, text)
# the choice box (ScFuncLib.showChoice): the answers are tapped in the bottom corners (MapManager.musicpointkuang)
sprite('CHIFAN', [(box(-320, 100, 640, 80, kind='f', col=D) + box(-320, 100, 640, 80) + box(-320, 150, 40, 30, col=Y)
	+ box(280, 150, 40, 30, col=Y), [])])
sprite('YUN', [(box(-40, -20, 80, 20, '筋斗云', W, 'f') + box(-40, -20, 80, 20, '筋斗云', B), [])])

# the mark over an npc with a mission to hand in (Role.status 1, Sys.roleTask)
sprite('task', [(box(-6, -20, 12, 18, '!', Y), [])])

# the master (npc 1): a choice; yes puts mission 0, plays the movie, a story screen, ends the tutorial, to 长寿村
sc('puti', [(9, ('悟空，你在方寸山修行已久，该下山了。',), (1, 0)), (17, ('替为师给长寿村村长送一封信？', '好', '不去'), ()),
	(1, ('choice',), (0, 10)), (20, (), (0,)), (35, ('接受任务：任务1',), (1,)), (51, ('xiashan',), ()),
	(11, ('', '悟空辞别师父，驾起筋斗云往长寿村去了。'), ()), (71, ('0',), (8,)), (71, ('19', '1', '5', '17'), (12,)), (52, (), ()),
	(9, ('也罢，再练练本事吧。',), (1, 0))])
# the elder (npc 2): with mission 0 put, finishes it, gives two peaches (蟠桃, WuPing 0) and puts mission 5, whose
# next point on the world map is 双叉岭
sc('cunzhang', [(1, ('任务1',), (1, 10)), (9, ('村长，师父托我送来一封信。',), (0, 0)), (9, ('多谢大圣！这两个蟠桃请收下。',), (2, 0)),
	(21, (), (0,)), (35, ('完成任务：任务1',), (1,)), (71, ('0,2',), (5,)), (9, ('双叉岭近来妖怪作乱，还请大圣除妖。',), (2, 0)),
	(20, (), (5,)), (35, ('接受任务：任务6',), (1,)), (52, (), ()), (9, ('大圣来了，长寿村近来太平。',), (2, 0))])
# the town's monitor script: the mark over the elder while mission 0 is put
sc('tishi', [(28, (), (2, 0)), (1, ('任务1',), (1, 3)), (28, (), (2, 1)), (13, (), (500,)), (14, (), (0,))])


def scene(name, time, mapname, layers, keys, cams):
	"""layers (level, start, end, [(x, y, action, frame)], sprite); keys (0, frame, npc, face, text) dialogs or
	(1, frame, colour, colour2, splash time, splash, shock, shock time); cams (1 trailer, fps, endFps, start, end,
	w%, h%, sx, sy, ex, ey) or (0 focus, ..., layer)"""
	out = be('h', time) + utf(mapname) + be('b', len(layers))
	for lv, start, end, kf, spr in layers:
		out += be('bhhh', lv, start, end, len(kf)) + b''.join(be('hhhh', *k) for k in kf) + utf(spr)
	out += be('b', len(keys))
	for k in keys:
		out += be('bhbb', *k[:4]) + utf(k[4]) if k[0] == 0 else be('bhIIi??i', *k)
	out += be('b', len(cams)) + b''.join(be('bbbhhhh' + 'hhhh' * c[0] + 'b' * (1 - c[0]), *c) for c in cams)
	put('rpg/scene/%s.scene' % name, out)


# the hero's cloud leaves the master on the tutorial map: a dialog, a flash with a shock, a trailer then a focus camera
scene('xiashan', 40, 'fangcun', [(1, 0, 40, [(696, 272, 0, 0), (560, 120, 0, 40)], 'YUN')],
	[(0, 2, 1, 0, '去吧，莫忘师训。'), (1, 10, 0xFFFFFFFF, 0xFFFFFF00, 16, True, True, 8)],
	[(1, 25, 25, 0, 19, 100, 100, 720, 250, 740, 240), (0, 25, 25, 20, 40, 100, 100, 0)])

# ---- sounds: rpg/sound/<name>.mid (MediaPlayer: the title's, each scene kind's, the world map's) ----------

for name in 'fengmian ZC_2 TT_1 SL_1 SD_1 DX_1 HS_1 DDT'.split():
	track = bytes([0, 0x90, 60, 64, 96, 0x80, 60, 64, 0, 0xFF, 0x2F, 0])  # one middle C, then end of track
	put('rpg/sound/%s.mid' % name, b'MThd' + be('IHHH', 6, 0, 1, 96) + b'MTrk' + be('I', len(track)) + track)

# ---- world map (DaMap) ---------------------------------------------------------------------------
# DDT: frame 0 the map, its areas the points of DaMap.damapArray (by row, snaking over 4 rows); action 1 the
# pointer, 2 the next-mission mark; frames 4 + kind the point icons (town forest peak cave volcano heaven)
DAMAP = '长寿村 双叉岭 黑风山 黄风洞 江州城 鹰愁涧 琵琶洞 火云洞 积雷山 柳林坡 紫云山 金平府 狮驼岭 盘丝洞 火焰山 天庭 五行山 凌云度 麒麟山 玄英洞'.split()
DOTS = [(190 + 100 * (i % 5 if i // 5 % 2 == 0 else 4 - i % 5), 100 + 50 * (i // 5)) for i in range(20)]
KIND = [box(0, -5, 20, 20, t, kind='f', col=c) for t, c in zip('城林山洞火天', (Y, G, D, 0xFF8B5A2B, R, B))]
sprite('DDT', [([('f', 0, 0, 640, 360, 0xFF305020)] + [('t', x - 10, y + 16, n, W) for (x, y), n in zip(DOTS, DAMAP)],
	[(0, x, y, 20, 20) for x, y in DOTS]), (box(-8, -8, 16, 16, col=Y) + box(-2, -2, 4, 4, kind='f', col=Y), []),
	(box(-16, -14, 32, 28, '任务', R), []), ([], [])] + [(k, []) for k in KIND], [[0], [1], [2]])
# UI_xdt (at the screen centre): frames 0 / 1 the point's panel below / above (areas panel, text, name, hint, icon);
# frames 2 / 3 the moving hint below / above (areas hint, "current mission" line); 4 + kind the icons
PANEL = [(0, -150, 80, 300, 95), (0, -110, 108, 255, 62), (0, -145, 84, 110, 20), (0, -20, 84, 170, 20), (0, -140, 125, 0, 0)]
HINT = [(0, -150, 118, 300, 24), (0, -150, 145, 300, 24)]
xdt = []
for bg, areas, dy in (((-150, 80, 300, 95), PANEL, 0), ((-150, 80, 300, 95), PANEL, 255), ((-150, 115, 300, 60), HINT, 0),
		((-150, 115, 300, 60), HINT, 290)):
	x, y, w, h = bg
	xdt.append((box(x, y - dy, w, h, kind='f', col=D) + box(x, y - dy, w, h), [(k, ax, ay - dy, aw, ah) for k, ax, ay, aw, ah in areas]))
sprite('UI_xdt', xdt + [(k, []) for k in KIND])

# ---- in-game menu (InfoManager): UI, LDL, TU-BAO.png, the digit strips ------------------------------
# UI (drawn at the screen centre): panels 0-14, overlays 16-44 as InfoManager.init and the draw_ui_* index them;
# the areas are the spots each screen draws its data into; the confirm / back and yes / no boxes stand where
# InfoManager.pointerPressed looks (its zuoyoupointkuang* rectangles less the centre)
BG = 0xFF182030
PANEL = [('f', -150, -172, 300, 306, BG), ('r', -150, -172, 300, 306, W)]
OKBACK = box(-121, 139, 44, 39, '确定', Y) + box(77, 138, 41, 41, '返回', Y)
YIJI = [(-140, -148, 280, 20), (-140, -126, 280, 20), (-90, -102, 100, 20), (-140, 60, 280, 22)] + [(-100, -70 + 40 * k, 200, 32) for k in range(3)]
GRID = [(-140 + 56 * (i % 5), -75 + 58 * (i // 5), 50, 50) for i in range(7)]
ROWS3 = [(-120, -145 + 30 * k, 110, 26) for k in range(3)]
STONES = [(-120 + 60 * k, -80, 50, 50) for k in range(3)]
MONEY = (-90, -150, 100, 20)
STATS = [(-60, -100 + 20 * k, 70, 18) for k in range(5)]
YAO = '蟠桃 人参果 琼浆 羊脂玉液 延寿丹 混元金丹 菩提灵丹'.split()
LIAN = '神符 青光神符 辉龙神符 天赋石 青光石 辉龙石'.split()
WU = '蜘蛛丝 琉璃蛛丝 大鹏羽 神君元灵 真神君元灵 创世舍利'.split()


def ui(title, areas, labels=(), items=PANEL + OKBACK, outlined=()):
	"""a panel (items) with its title, outlined areas and (text, x, y) labels"""
	out = list(items) + [('t', -140, -168, title, Y)] * bool(title) + [('t', x, y, t, G) for t, x, y in labels]
	return out + [('r',) + a + (D,) for a in list(areas) + list(outlined)], [(0,) + a for a in areas]


def names(texts, rects):
	"""item names in their cells, three characters a line"""
	return [('t', x + 2, y + 2 + 16 * i, t[3 * i:3 * i + 3], W) for t, (x, y, w, h) in zip(texts, rects) for i in range(len(t) // 4 + 1)]


def prompt(x, y, w, h, yes, no, areas=(), items=()):
	return ui('', areas, (), [('f', x, y, w, h, 0xFF303848), ('r', x, y, w, h, W)] + box(*yes, '是', Y) + box(*no, '否', Y) + list(items))


def grid(title, texts, order):
	"""the item panels of the bag and the shop: money first, then cells (c), description (d), hint (h) in order"""
	part = {'c': GRID[:len(texts)], 'd': [(-140, 40, 280, 44)], 'h': [(-140, 90, 280, 20)]}
	return ui(title, [MONEY] + sum((part[k] for k in order), []), [('金钱', -140, -148)], PANEL + OKBACK + names(texts, GRID))


def labels(texts, x, y, dy):
	return ui('', [], [(t, x, y + dy * k) for k, t in enumerate(texts.split())], [])


E = ([], [])
frames = [ui('人物状态', YIJI)] + [ui(t, [], outlined=YIJI) for t in ('我的背包', '炼妖炉', '系统')] + [
	ui('基本属性', [(-90, 75, 100, 20), (-115, 22, 160, 20), (-100, -10, 50, 20)] + [(10, -150 + 20 * k, 130, 18) for k in range(7)]
		+ [(-140, -150, 90, 130), (-140, 22, 20, 20), (-140, 48, 200, 20)],
		[(t, -40, -150 + 20 * k) for k, t in enumerate('经验 生命 灵力 元神 攻击 防御 暴击'.split())] + [('等级', -140, -8), ('金钱', -140, 77)]),
	ui('武器升级', [(-90, -100, 90, 20), (-140, -145, 280, 20), (-140, -122, 280, 20), (-140, -35, 280, 20), (-140, -12, 280, 20),
		(50, -100, 90, 20), (-140, 60, 280, 22), (-140, -62, 280, 14)], [('金钱', -140, -98), ('精元', 10, -98)]),
	ui('技能升级', [MONEY, (-140, -20, 280, 20), (-140, 2, 280, 20)] + [(-100, -112 + 30 * k, 200, 20) for k in range(3)]
		+ [(50, -150, 90, 20), (-140, 60, 280, 22)] + [(-120, -115 + 30 * k, 240, 26) for k in range(3)], [('金钱', -140, -148), ('精元', 10, -148)]),
	grid('药品', YAO, 'dch'), grid('炼制材料', LIAN, 'cdh'), grid('物品', WU, 'cdh'),
	ui('装备变身', [(40, 0, 100, 20), (-140, 30, 280, 20), (-140, 60, 280, 22), (-140, -50, 120, 20), (-20, -50, 160, 40),
		(70, -145, 60, 20), (-90, 0, 80, 20), (20, -145, 40, 40)] + ROWS3, [('经验', -140, 2), ('金钱', 0, 2)]),
	ui('炼制天赋', [(-90, 28, 100, 20), (-140, 60, 280, 22), (-90, 0, 60, 20), (-20, 4, 120, 12), (-140, -50, 120, 20),
		(-20, -50, 160, 40), (20, -145, 40, 40)] + ROWS3, [('肉体', -140, 2), ('金钱', -140, 30)], PANEL + OKBACK + [('f', -20, 4, 120, 12, G)]),
	ui('精炼转职', [(-90, 30, 100, 20), (-140, 80, 280, 22), (-140, -55, 120, 20), (-20, -55, 160, 58), (70, -145, 60, 20),
		(-90, 5, 80, 20), (-140, 55, 280, 20), (20, -145, 40, 40)] + ROWS3 + [(40, 5, 100, 20)], [('经验', -140, 7), ('需钱', 0, 7), ('金钱', -140, 32)]),
	ui('武器进化', [(-90, 20, 100, 20)] + [(-60, -110 + 22 * k, 70, 18) for k in range(3)]
		+ [(-140, -40, 280, 40), (-130, -140, 20, 20), (30, -140, 20, 20), (-140, 60, 280, 22)] + [(60, -110 + 22 * k, 70, 18) for k in range(3)],
		[(t, -140, -110 + 22 * k) for k, t in enumerate('攻击 法攻 防御'.split())] + [('当前', -100, -140), ('进化后', 60, -140), ('金钱', -140, 22)]),
	ui('进化所需', [(-60, -15, 100, 20), (-130, -120, 60, 20), (-105, -70, 100, 20), (-130, -95, 60, 20), (-140, 60, 280, 22),
		(-60, -40, 100, 20), (-130, -70, 20, 20), (0, -70, 80, 20), (-60, -95, 100, 20), (-60, -120, 100, 20)],
		[('现有精元', -140, -38), ('金钱', -140, 22)], outlined=[(-90, 20, 100, 20)]),
	E, prompt(-110, -55, 220, 85, (-88, -7, 28, 27), (56, -7, 33, 30), [(-100, -50, 200, 40)]), E,
	prompt(-130, -90, 260, 125, (-76, -4, 33, 30), (41, -5, 36, 32), STONES + [(-120, -25, 240, 18)], names(LIAN[3:], STONES)),
	prompt(-130, -90, 260, 125, (-76, -4, 33, 30), (41, -5, 36, 32), (), names(LIAN[:3], STONES)), E, E, E,
	(box(-14, 10, 10, 10, kind='f', col=Y), []), (box(-14, 8, 10, 10, kind='f', col=Y), []), (box(0, 0, 56, 56, col=Y), []), E, E,
	labels('基本属性 武器升级 技能升级', -92, -62, 40), labels('药品 炼制材料 物品', -92, -62, 40),
	labels('装备变身 炼制天赋 精炼转职', -92, -62, 40), labels('保存游戏 音乐设置 返回主菜单', -92, -62, 40),
	labels('媚妖 灰熊怪 精细鬼', -112, -140, 30), ([('f', -140, -62, 280, 14, G)], []), E,
	ui('商店', [(-90, -100, 100, 20), (-140, -145, 280, 20)] + [(-100, -70 + 40 * k, 200, 32) for k in range(3)], [('金钱', -140, -98)],
		PANEL + box(-133, 98, 39, 37, '确定', Y) + box(91, 97, 42, 45, '返回', Y)),
	labels('药品 炼制材料 其它', -92, -62, 40), grid('购买药品', YAO, 'dch'), grid('购买材料', LIAN, 'chd'),
	prompt(-130, -90, 260, 110, (-123, -17, 41, 32), (78, -18, 38, 33), [(-120, -85, 240, 20), (-40, -60, 80, 20), (-120, -38, 100, 20),
		(-20, -38, 100, 20)], [('t', -120, -60, '上下改数量', G)]),
	(box(0, 0, 60, 20, '已装备', Y), []), (box(0, 0, 60, 20, '可转职', Y), []), (box(0, 0, 110, 26, kind='f', col=D), []),
	ui('', [(-90, -125, 90, 20)] + STATS + [(x + 100, y, w, h) for x, y, w, h in STATS] + [(-140, 5, 280, 40), (-140, 55, 280, 22)],
		[(t, -140, -100 + 20 * k) for k, t in enumerate('生命 灵力 攻击 法攻 防御'.split())] + [('当前', -60, -120), ('升级后', 40, -120)],
		[('f', -150, -150, 300, 230, BG), ('r', -150, -150, 300, 230, W)]),
	grid('购买其它', WU, 'chd')]
# modules the screens paint by index: 112 118 124 the transformations' icons, 131-136 the weapon materials'
pad = [('r', 0, 0, 0)]
icons = [('f', c, 40, 40) for c in (0xFFFF80C0, 0xFF8B5A2B, B)] + [('f', c, 20, 20) for c in (W, 0xFFC0C0FF, Y, R, 0xFFFF8000, G)]
sprite('UI', frames, [], mods=pad * 112 + icons[:1] + pad * 5 + icons[1:2] + pad * 5 + icons[2:3] + pad * 6 + icons[3:])
# LDL, the furnace: actions 0 turning, 1 refined, 3k+2 sealing (charm k-1), 3k+3 success, 3k+4 failure, 14 the ring
sprite('LDL', [(box(-60, -60, 120, 120, t, c), []) for t, c in (('炼丹炉', R), ('成功', G), ('失败', D))],
	[[0, 0], [1, 1]] + [[(a - 2) % 3] * 2 for a in range(2, 14)] + [[1, 1]], 150)
# digit strips (ImgFont): US0-US2 "0123456789*#/", US3 US4 "0123456789", 3 x 5 glyphs doubled in 8 x 12 cells
GLYPH = '75557 26227 71747 71717 55711 74717 74757 71111 75757 75717 05250 57575 11244'.split()


def digits(n, col):
	return image(8 * n, 12, lambda x, y: col if 1 <= y <= 10 and 1 <= x % 8 <= 6
		and int(GLYPH[x // 8][(y - 1) // 2], 8) >> (2 - (x % 8 - 1) // 2) & 1 else 0)


for i, (n, col) in enumerate(((13, W), (13, Y), (13, 0xFF80FF80), (10, W), (10, Y))):
	put('rpg/add/US%d.png' % i, digits(n, col))

# ---- settings and images ------------------------------------------------------------------------

put('rpg/setting.ini', b'debug false\r\nusePng true\r\n')
# blank: the screen-fading mask heipingtu, and images nothing draws (word.png only the save and system screens
# UI_SAVEGAME / UI_SYS would, whose text areas InfoManager never sets)
for path, w, h in (('rpg/img/word.png', 14, 14), ('rpg/img/f_7.png', 9, 11), ('rpg/add/wenzi.png', 1, 1), ('rpg/add/jiantou.png', 1, 1),
		('rpg/add/heipingtu.png', 60, 80), ('rpg/add/num0.png', 1, 1)):
	put(path, png(w, h))


# the title's background (CoverManager), the intro CG's two pictures (CG: at the top, above its text lines)
put('rpg/img/cover.png', image(640, 360, lambda x, y: 0xFF402428))
for name, col in (('c1', 0xFF306090), ('c2', 0xFF906030)):
	put('rpg/add/%s.png' % name, image(300, 160, lambda x, y: col))
# the title's 精品推荐 button (bottom right, where a tap opens GameCenterUrl): MORE in 3 x 5 letters, 4 px a dot
WORD = {'M': '57755', 'O': '75557', 'R': '75655', 'E': '74747'}
put('xuanxiang4.png', image(100, 32, lambda x, y: W if 20 <= x < 80 and 6 <= y < 26 and (x - 20) % 16 < 12
	and int(WORD['MORE'[(x - 20) // 16]][(y - 6) // 4], 8) >> (2 - (x - 20) % 16 // 4) & 1 else 0xFF2060A0))
# the recommended games' pictures (MoreRecommend), the shadow under one knocked flying (AHero, Enemy), the weapons' icons
# (InfoManager.drawIcon1: 16 px each, by HeroShuXing.getAGIndex 0-6)
for i, col in enumerate((0xFF40A040, 0xFF4060C0, 0xFFC04040)):
	put('rcd%d.png' % (i + 1), image(160, 90, lambda x, y: col))
put('rpg/sprite/N_05.png', image(40, 10, lambda x, y: 0xFF707070 if (x - 19.5) ** 2 / 400 + (y - 4.5) ** 2 / 25 <= 1 else 0))
GUNCOL = (0xFFA0A0A0, 0xFF40C0C0, 0xFF40C040, 0xFFE0C000, 0xFFE04040, 0xFFA040E0, 0xFFFF8000)
put('rpg/add/TU-BAO.png', image(112, 16, lambda x, y: GUNCOL[x // 16] if 0 < x % 16 < 15 and 0 < y < 15 else 0))

# ---- fight and death: effects, drops, damage digits -----------------------------------------------
# effects only played (FightXiaoGuo / DanClass, actions as their callers set): the soul / jingyuan orb EG03 (0-2),
# the summoning smoke A_02 (0-1), the resting mark P_14 (1), the stars A_05 and the boss-over pause A_08
for name, n in (('EG03', 3), ('A_02', 2), ('P_14', 2), ('A_05', 1), ('A_08', 1)):
	tag(name, [[0]] * n, 300)
# drops (DiaoWu): frame = WuPing id (0-18 items, 19 money), 20 the shadow
sprite('DJ', [(box(-7, -14, 14, 14, kind='f', col=Y if i == 19 else G), []) for i in range(20)] + [(box(-8, -2, 16, 4, kind='f', col=D), [])])


def strip(w, h, col):
	"""the digits 0-9 in w x h cells (FightXiaoGuo.drawZi): GLYPH scaled"""
	return image(10 * w, h, lambda x, y: col if 0 < x % w < w - 1 and 0 < y < h - 1
		and int(GLYPH[x // w][(y - 1) * 5 // (h - 2)], 8) >> (2 - (x % w - 1) * 3 // (w - 2)) & 1 else 0)


# the death script enemyshuzhi names for the boss of 双叉岭 (row 46): a story screen, the elder's mission 5
# finished (with none put, the world map shows all its points, the towns 江州城 and 金平府 among them)
sc('huixiong', [(11, ('', '灰熊精被打回了原形。'), ()), (21, (), (5,)), (35, ('完成任务：任务6',), (1,))])
put('rpg/img/SH.png', strip(14, 20, W))
put('rpg/img/BJ.png', strip(20, 22, R))

# ---- the towns' blacksmith and shopkeeper: bodies, dialog heads, scripts (a line, then Shop) ----------------
for name, text in (('N_03', '掌柜'), ('N_04', '铁匠')):
	sprite(name, [(box(-16, -48, 32, 48, text, G), [])], [[0], [0]])
	head('H' + name[1:], text)
sc('zhanggui', [(9, ('客官，要买些什么？',), (3, 0)), (37, (), (0,))])
sc('tiejiang', [(9, ('大圣，兵器拿来，俺给你进化进化。',), (4, 0)), (37, (), (1,))])
